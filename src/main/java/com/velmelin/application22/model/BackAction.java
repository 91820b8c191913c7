package com.velmelin.application22.model;

import android.content.Context;

/**
 * Base action. It is enabled false, visible and tappable by default, and type starts null.
 */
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

    public BackAction() {
        super();

        name = "";
        icon = null;
        enabled = false;
        visible = true;
        tappable = true;
        dataSource = null;
    }

    /**
     * The default finds nothing. Subclasses with searchable text override this.
     */
    public ContentResult resolveContent(Context context, String pattern) {
        return null;
    }

}
