/*
 * Container model whose createView builds a TableControl bound to this model in the given Android
 * context.
 */
package com.velmelin.application22.model;

import android.content.Context;

import com.velmelin.application22.controls.adapters.ControlItem;
import com.velmelin.application22.controls.adapters.TableControl;

public class TableModel extends Container {

    public TableModel() {
        super();
    }

    @Override
    public ControlItem createView(Context context) {
        return new TableControl(context, this);
    }

}
