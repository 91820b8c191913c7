/*
 * An item with no fields of its own, present only to be drawn as a SeparatorControl.
 */
package com.velmelin.application22.model;

import android.content.Context;

import com.velmelin.application22.controls.adapters.ControlItem;
import com.velmelin.application22.controls.adapters.SeparatorControl;

public class SeparatorItem extends ContentItem {

	public SeparatorItem() {
	}

	@Override
	public ControlItem createView(Context context) {
		return new SeparatorControl(context, this);
	}

}
