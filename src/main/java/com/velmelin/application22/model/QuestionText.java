package com.velmelin.application22.model;

import android.content.Context;

/**
 * Question text, which search matches on its text but not its image.
 */
public class QuestionText {

    public String text;
    public String image;

    public QuestionText() {
        super();
        text = "";
        image = "";
    }

    public ContentResult resolveContent(Context context, String pattern) {
        return Book.findSnippet(context, text, pattern);
    }

}
