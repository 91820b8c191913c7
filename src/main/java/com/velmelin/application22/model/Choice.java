/*
 * One survey answer choice, with an id defaulting to -1, text that search can match, and an image.
 */
package com.velmelin.application22.model;

import android.content.Context;

public class Choice {

    public int id;
    public String text;
    public String image;

    public Choice() {
        super();
        id = -1;
        text = "";
        image = "";
    }

    public ContentResult resolveContent(Context context, String pattern) {
        return Book.findSnippet(context, text, pattern);
    }

}
