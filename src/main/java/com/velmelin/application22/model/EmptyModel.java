/*
 * Container model whose createView builds an EmptyControl bound to this model in the given Android
 * context.
 */
package com.velmelin.application22.model;

import android.content.Context;

import com.velmelin.application22.controls.adapters.ControlItem;
import com.velmelin.application22.controls.adapters.EmptyControl;

public class EmptyModel extends Container {

    public EmptyModel() {
        super();
    }

    @Override
    public ControlItem createView(Context context) {
        return new EmptyControl(context, this);
    }

}
