/*
 * Container model whose createView builds a FirstChildControl bound to this model in the given
 * Android context.
 */
package com.velmelin.application22.model;

import android.content.Context;

import com.velmelin.application22.controls.adapters.ControlItem;
import com.velmelin.application22.controls.adapters.FirstChildControl;

public class FirstChildModel extends Container {

    public FirstChildModel() {
        super();
    }

    @Override
    public ControlItem createView(Context context) {
        return new FirstChildControl(context, this);
    }

}
