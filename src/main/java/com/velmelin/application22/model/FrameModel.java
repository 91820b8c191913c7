/*
 * Container model whose createView builds a FrameContainerControl bound to this model in the given
 * Android context.
 */
package com.velmelin.application22.model;

import android.content.Context;

import com.velmelin.application22.controls.adapters.ControlItem;
import com.velmelin.application22.controls.adapters.FrameContainerControl;

public class FrameModel extends Container {

    public FrameModel() {
        super();
    }

    @Override
    public ControlItem createView(Context context) {
        return new FrameContainerControl(context, this);
    }

}
