package com.velmelin.application22.model;

/**
 * Groups the title, navigation and footer settings, all created on construction.
 */
public class ScreenSettings {

    public TitleSettings titleSettings;
    public NavigationSettings navigationSettings;
    public FooterSettings footerSettings;

    public ScreenSettings() {
        super();
        titleSettings = new TitleSettings();
        navigationSettings = new NavigationSettings();
        footerSettings = new FooterSettings();
    }

}
