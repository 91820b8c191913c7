package com.velmelin.application22.model;

/**
 * The expected text starts null, not empty.
 */
public class AnswerLabel {

    public String expected;

    public AnswerLabel() {
        super();
        expected = null;
    }

}
