/*
 * Holds one app's settings as public mutable fields with defaults, plus a paused flag and a loaded
 * flag that sit behind accessors. The constructor is the only code here that reads the Android
 * context, and it uses it to set tabletLayout once. Nothing in this class sets loaded except
 * setLoaded, so callers decide when the server fields below count as filled.
 */
package com.velmelin.application22.model;

import android.content.Context;

import java.io.Serializable;

public class AppConfig implements Serializable {
    public int lastVersion = -1;
    public boolean debugMode = false;
    public String feedUrl = "";
    public boolean autoUpdate = false;
    /**
     * 60 * 15 evaluates to 900.
     */
    public int refreshInterval = 60 * 15;
    /**
     * The options object keeps a back reference to this config, so the two point at each other.
     */
    public ConfigOptions options = new ConfigOptions(this);

    public boolean showImages = false;
    public String customUrl = null;
    public int maxItems = 5;
    public int maxPages = 5;
    public double zoomFactor = 1.95;
    public String title = "";
    public String accountName = "";
    public String appKey = "YOUR_PUBLISHER_ID";
    /**
     * autoStart has no initializer, so it starts false.
     */
    public boolean autoStart;
    public boolean tabletLayout;
    public int retryCount = 3;
    public int timeoutSeconds = 30;

    private boolean paused = false;

    // What getinfos.php tells (editor.InfoParser): the push server and sound, the promotion, the
    // date and format of the definition on the server, and whether the app is blocked.
    private boolean loaded = false;
    public String serverUrl = "";
    public String pushSound = "";
    public boolean promotionEnabled = false;
    public int promotionShowInterval = 0;
    public int promoteWaitSeconds = 0;
    public String promoteUrl = "";
    public FeaturedApp featuredApp = new FeaturedApp();
    public long updateDate = 0;
    public int formatVersion = 1;
    public boolean blocked = false;

    /**
     * The app that the promotion screen shows; id -1 is none.
     */
    public static class FeaturedApp implements Serializable {
        public int id = -1;
        public String title = "";
        public String message = "";
        public String iconUrl = "";
    }

    public AppConfig(Context context) {
        // tabletLayout takes the value of AdManager.getShowMMDAds once, at construction, and is
        // not refreshed afterwards.
        tabletLayout = AdManager.getShowMMDAds(context);
    }

    public boolean getPaused() {
        return paused;
    }
    public void setPaused(boolean val) {
        paused = val;
    }

    public boolean isLoaded() {
        return loaded;
    }

    public void setLoaded(boolean val) {
        loaded = val;
    }
}
