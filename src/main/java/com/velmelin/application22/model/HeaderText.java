/*
 * Optional header text that search sees only while enabled.
 */
package com.velmelin.application22.model;

import android.content.Context;

public class HeaderText {

    public boolean enabled;
    public String text;

    public HeaderText() {
        super();
        enabled = false;
        text = "";
    }

    /**
     * A disabled header gives null even when its text contains the pattern, so enabling it changes
     * search results.
     */
    public ContentResult resolveContent(Context context, String pattern) {
        if (enabled)
            return Book.findSnippet(context, text, pattern);
        else
            return null;
    }

}
