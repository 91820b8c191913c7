package com.velmelin.application22.model;

import android.content.Context;

/**
 * Question text, which search matches on its text but not its hint.
 */
public class QuestionText {

    public String text;
    public String hint;

    public QuestionText() {
        super();
        text = "";
        hint = "";
    }

    public ContentResult resolveContent(Context context, String pattern) {
        return Book.findSnippet(context, text, pattern);
    }

}
