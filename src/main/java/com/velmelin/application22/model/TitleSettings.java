package com.velmelin.application22.model;

/**
 * The finish message is disabled with empty text by default.
 */
public class TitleSettings {

    public boolean enabled;
    public String text;

    public TitleSettings() {
        super();
        enabled = false;
        text = "";
    }

}
