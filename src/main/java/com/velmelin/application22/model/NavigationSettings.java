package com.velmelin.application22.model;

/**
 * Navigation is disabled with an empty label by default.
 */
public class NavigationSettings {

    public boolean enabled;
    public String label;

    public NavigationSettings() {
        super();
        enabled = false;
        label = "";
    }

}
