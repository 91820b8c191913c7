/*
 * A container drawn by a StaticControl. It adds nothing to Container's fields or search.
 */
package com.velmelin.application22.model;

import android.content.Context;

import com.velmelin.application22.controls.adapters.ControlItem;
import com.velmelin.application22.controls.adapters.StaticControl;

public class RowContainer extends Container {
	
	public RowContainer() {		
	}

	@Override
	public ControlItem createView(Context context) {
		return new StaticControl(context, this);
	}
	
}
