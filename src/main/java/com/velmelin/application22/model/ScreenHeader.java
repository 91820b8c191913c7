package com.velmelin.application22.model;

import android.content.Context;

/**
 * Survey options: a single attempt, and the intro. It is searched only through its intro.
 */
public class ScreenHeader {

    public boolean singleAttempt;
    public HeaderText intro;

    public ScreenHeader() {
        super();
        singleAttempt = false;
        intro = new HeaderText();
    }

    /**
     * Gives null when the intro is disabled or has no match.
     */
    public ContentResult resolveContent(Context context, String pattern) {
        return intro.resolveContent(context, pattern);
    }

}
