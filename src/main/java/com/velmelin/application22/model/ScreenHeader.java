package com.velmelin.application22.model;

import android.content.Context;

/**
 * Screen header. It is searched only through its text.
 */
public class ScreenHeader {

    public boolean enabled;
    public HeaderText text;

    public ScreenHeader() {
        super();
        enabled = false;
        text = new HeaderText();
    }

    /**
     * Gives null when the text is disabled or has no match.
     */
    public ContentResult resolveContent(Context context, String pattern) {
        ContentResult textResult = text.resolveContent(context, pattern);
        if (textResult != null)
            return textResult;
        else
            return null;
    }

}
