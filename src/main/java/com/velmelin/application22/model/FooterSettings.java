package com.velmelin.application22.model;

/**
 * The submission holds one target, which is created on construction.
 */
public class FooterSettings {

    public ButtonSettings target;

    public FooterSettings() {
        super();
        target = new ButtonSettings();
    }

}
