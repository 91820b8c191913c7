/*
 * A container whose children are shown by a PushNewsControl. Otherwise it behaves exactly like
 * Container.
 */
package com.velmelin.application22.model;

import android.content.Context;

import com.velmelin.application22.controls.adapters.ControlItem;
import com.velmelin.application22.controls.adapters.PushNewsControl;

public class StackContainer extends Container {
	
	public StackContainer() {
	}

	@Override
	public ControlItem createView(Context context) {
		return new PushNewsControl(context, this);
	}
	
}
