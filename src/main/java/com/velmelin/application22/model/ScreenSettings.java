package com.velmelin.application22.model;

/**
 * Groups the finish message, score info and submission settings, all created on construction.
 */
public class ScreenSettings {

    public TitleSettings finishMessage;
    public NavigationSettings scoreInfo;
    public FooterSettings submission;

    public ScreenSettings() {
        super();
        finishMessage = new TitleSettings();
        scoreInfo = new NavigationSettings();
        submission = new FooterSettings();
    }

}
