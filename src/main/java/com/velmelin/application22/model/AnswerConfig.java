package com.velmelin.application22.model;

/**
 * How a section's answer is checked. By default no answer is needed and one selection is allowed.
 */
public class AnswerConfig {

    public PageAnswerType answerType;
    public boolean required;
    public int maxSelections;
    public String hint;
    public String errorText;
    public AnswerLabel label;
    public AnswerIndexes indexes;

    public AnswerConfig() {
        super();
        answerType = PageAnswerType.NOANSWERNEEDED;
        required = false;
        maxSelections = 1;
        hint = "";
        errorText = "";
        label = new AnswerLabel();
        indexes = new AnswerIndexes();
    }

    /**
     * Exact, case-sensitive match. Anything unknown gives NOANSWERNEEDED.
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
