/*
 * Base record for an app screen or action. It holds identity, type, target and flags, plus the
 * header and footer fields that subclasses inherit.
 */
package com.velmelin.application22.model;

import android.content.Context;

public class BackAction {

    public String id;
    public ActionType type;
    public String name;
    public String target;
    public String icon;
    public boolean enabled;
    public boolean visible;
    public boolean tappable;
    public DataSourceList dataSource;

    // The header and footer that every screen draws: title or header picture, the side pictures
    // with their actions, and what shows.
    public String title;
    public String headerImage;
    public String leftImage;
    public String rightImage;
    public String firstAction;
    public String secondAction;
    public boolean showHeader;
    public boolean showBottomBar;
    public boolean showAds;

    /**
     * id, type and target stay null, while the text fields start empty rather than null. The entry
     * starts disabled but visible and tappable, with header, bottom bar and ads shown.
     */
    public BackAction() {
        super();

        name = "";
        icon = null;
        enabled = false;
        visible = true;
        tappable = true;
        dataSource = null;
        title = "";
        headerImage = "";
        leftImage = "";
        rightImage = "";
        firstAction = "";
        secondAction = "";
        showHeader = true;
        showBottomBar = true;
        showAds = true;
    }

    /**
     * Search hook: the base returns null, meaning no match, and subclasses override it to search
     * their own text.
     */
    public ContentResult resolveContent(Context context, String pattern) {
        return null;
    }

}
