/*
 * Holds one section's answer rule and turns the rule's text key into a PageAnswerType.
 */
package com.velmelin.application22.model;

/**
 * How a section's answer is checked. By default no answer is needed and a right answer scores 1.
 */
public class AnswerConfig {

    public PageAnswerType type;
    public boolean allowRetry;
    public int score;
    public String correctText;
    public String wrongText;
    public AnswerLabel textCheck;
    public AnswerIndexes selectionCheck;

    public AnswerConfig() {
        super();
        type = PageAnswerType.NOANSWERNEEDED;
        allowRetry = false;
        score = 1;
        correctText = "";
        wrongText = "";
        textCheck = new AnswerLabel();
        selectionCheck = new AnswerIndexes();
    }

    /**
     * Matches the lowercase keys exactly and case-sensitively. Any other text, including a
     * different casing, falls back to NOANSWERNEEDED, and a null value throws NullPointerException
     * from equals.
     */
    public static PageAnswerType parseAnswerType(String value) {
        if (value.equals("checkselection"))
            return PageAnswerType.CHECKSELECTION;
        if (value.equals("checktext"))
            return PageAnswerType.CHECKTEXT;
        if (value.equals("noanswerneeded"))
            return PageAnswerType.NOANSWERNEEDED;
        return PageAnswerType.NOANSWERNEEDED;
    }

}
