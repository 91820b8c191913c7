/*
 * A container drawn by a PopupControl. It adds no fields and keeps Container's child search.
 */
package com.velmelin.application22.model;

import android.content.Context;

import com.velmelin.application22.controls.adapters.ControlItem;
import com.velmelin.application22.controls.adapters.PopupControl;

public class ListContainer extends Container {
	
	public ListContainer() {
	}

	@Override
	public ControlItem createView(Context context) {
		return new PopupControl(context, this);
	}
	
}
