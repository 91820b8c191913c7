/*
 * A container with an optional source string, null by default, whose children are shown by a
 * HorizontalScrollControl.
 */
package com.velmelin.application22.model;

import android.content.Context;

import com.velmelin.application22.controls.adapters.ControlItem;
import com.velmelin.application22.controls.adapters.HorizontalScrollControl;

public class MediaContainer extends Container {
	public String source = null;

	public MediaContainer() {
	}
	
	@Override
	public ControlItem createView(Context context) {
		return new HorizontalScrollControl(context, this);
	}
	
}
