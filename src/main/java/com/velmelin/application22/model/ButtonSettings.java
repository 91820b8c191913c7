package com.velmelin.application22.model;

/**
 * The target is disabled with an empty URL by default.
 */
public class ButtonSettings {

    public boolean enabled;
    public String url;

    public ButtonSettings() {
        super();
        enabled = false;
        url = "";
    }

}
