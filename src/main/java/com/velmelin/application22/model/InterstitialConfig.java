package com.velmelin.application22.model;

/**
 * Ad unit id is empty by default, not null.
 */
public class InterstitialConfig extends ContentBlock {

    public String adUnitId;

    public InterstitialConfig() {
        super();
        adUnitId = "";
    }

}
