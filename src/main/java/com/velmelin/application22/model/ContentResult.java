package com.velmelin.application22.model;

/**
 * A search hit. label stays null until a caller sets it, and after starts unset.
 */
public class ContentResult {

    public String pageName;
    public String before;
    public String after;
    public String label;

    public ContentResult() {
        super();
        pageName = "";
        before = "";
        label = null;
    }

}
