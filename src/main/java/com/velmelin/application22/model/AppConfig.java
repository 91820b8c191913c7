package com.velmelin.application22.model;

import android.content.Context;

import java.io.Serializable;

/**
 * Serializable settings holder. options keeps a back-reference to this instance.
 */
public class AppConfig implements Serializable {
    public int lastVersion = -1;
    public boolean debugMode = false;
    public String feedUrl = "";
    public boolean autoUpdate = false;
    /**
     * In seconds: 60 * 15 = 900.
     */
    public int refreshInterval = 60 * 15;
    public ConfigOptions options = new ConfigOptions(this);

    public boolean showImages = false;
    public String customUrl = null;
    public int maxItems = 5;
    public int maxPages = 5;
    public double zoomFactor = 1.95;
    public String title = "";
    public String accountName = "";
    public String appKey = "YOUR_PUBLISHER_ID";
    public boolean autoStart;
    public boolean tabletLayout;
    public int retryCount = 3;
    public int timeoutSeconds = 30;

    private boolean paused = false;

    /**
     * The Context is used only to set tabletLayout. autoStart starts false.
     */
    public AppConfig(Context context) {
        tabletLayout = AdManager.getShowMMDAds(context);
    }

    public boolean getPaused() {
        return paused;
    }
    public void setPaused(boolean val) {
        paused = val;
    }
}
