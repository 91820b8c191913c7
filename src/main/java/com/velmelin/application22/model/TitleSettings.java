package com.velmelin.application22.model;

/**
 * Title is hidden with empty text by default.
 */
public class TitleSettings {

    public boolean visible;
    public String text;

    public TitleSettings() {
        super();
        visible = false;
        text = "";
    }

}
