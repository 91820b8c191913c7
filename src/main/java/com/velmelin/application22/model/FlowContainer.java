/*
 * A container whose children are laid out by a LinearGroupControl. Search and child handling come
 * unchanged from Container.
 */
package com.velmelin.application22.model;

import android.content.Context;

import com.velmelin.application22.controls.adapters.ControlItem;
import com.velmelin.application22.controls.adapters.LinearGroupControl;

public class FlowContainer extends Container {

	public FlowContainer() {
	}
	
	@Override
	public ControlItem createView(Context context) {
		return new LinearGroupControl(context, this);
	}
}
