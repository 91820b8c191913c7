/*
 * Container model whose createView builds a LinearControl bound to this model in the given Android
 * context.
 */
package com.velmelin.application22.model;

import android.content.Context;

import com.velmelin.application22.controls.adapters.ControlItem;
import com.velmelin.application22.controls.adapters.LinearControl;

public class LinearModel extends Container {

    public LinearModel() {
        super();
    }

    @Override
    public ControlItem createView(Context context) {
        return new LinearControl(context, this);
    }

}
