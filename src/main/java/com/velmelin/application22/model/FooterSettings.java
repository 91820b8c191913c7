package com.velmelin.application22.model;

/**
 * The footer holds one button, which is created on construction.
 */
public class FooterSettings {

    public ButtonSettings button;

    public FooterSettings() {
        super();
        button = new ButtonSettings();
    }

}
