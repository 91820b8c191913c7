package com.velmelin.application22.model;

/**
 * Ad unit id is empty by default, not null. frequency is "never", "everytime", "onceperday" or
 * "onceperweek" (InterstitialHelper).
 */
public class InterstitialConfig extends ContentBlock {

    public String adUnitId;
    public String frequency;

    public InterstitialConfig() {
        super();
        adUnitId = "";
        frequency = "never";
    }

}
