/*
 * Container model that builds a ScrollControl as its view and holds a data source URL, which
 * starts null.
 */
package com.velmelin.application22.model;

import android.content.Context;

import com.velmelin.application22.controls.adapters.ControlItem;
import com.velmelin.application22.controls.adapters.ScrollControl;

public class ScrollModel extends Container {

    public String dataSourceUrl;

    public ScrollModel() {
        super();

        dataSourceUrl = null;
    }

    @Override
    public ControlItem createView(Context context) {
        return new ScrollControl(context, this);
    }

}
