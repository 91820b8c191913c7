package com.velmelin.application22.model;

/**
 * The button is disabled with an empty label by default.
 */
public class ButtonSettings {

    public boolean enabled;
    public String label;

    public ButtonSettings() {
        super();
        enabled = false;
        label = "";
    }

}
