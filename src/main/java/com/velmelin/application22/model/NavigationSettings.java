package com.velmelin.application22.model;

/**
 * The score info is disabled with empty text by default.
 */
public class NavigationSettings {

    public boolean enabled;
    public String text;

    public NavigationSettings() {
        super();
        enabled = false;
        text = "";
    }

}
