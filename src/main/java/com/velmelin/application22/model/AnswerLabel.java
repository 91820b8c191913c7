package com.velmelin.application22.model;

/**
 * The label text starts null, not empty.
 */
public class AnswerLabel {

    public String text;

    public AnswerLabel() {
        super();
        text = null;
    }

}
