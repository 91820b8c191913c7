/*
 * One survey page made of a question, choices and an answer rule, each created in the constructor
 * so none starts null.
 */
package com.velmelin.application22.model;

import android.content.Context;

public class SectionModel {

    public int id;

    public QuestionText question;
    public ChoiceGroup choices;
    public AnswerConfig answer;

    public SectionModel() {
        super();
        id = -1;
        question = new QuestionText();
        choices = new ChoiceGroup();
        answer = new AnswerConfig();
    }

    /**
     * A match in the question text wins over the choices; null means neither the question nor any
     * choice matched.
     */
    public ContentResult resolveContent(Context context, String pattern) {
        ContentResult questionResult = question.resolveContent(context, pattern);
        if (questionResult != null)
            return questionResult;
        return choices.resolveContent(context, pattern);
    }

}
