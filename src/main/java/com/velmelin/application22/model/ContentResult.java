package com.velmelin.application22.model;

/**
 * A search hit. label stays null until a caller sets it, and text starts unset.
 */
public class ContentResult {

    public String title;
    public String subtitle;
    public String text;
    public String label;

    public ContentResult() {
        super();
        title = "";
        subtitle = "";
        label = null;
    }

}
