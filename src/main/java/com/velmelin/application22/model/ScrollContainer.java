/*
 * A container with a title and an opacity percentage that defaults to 100. It is drawn by a
 * FreeLayoutItem control.
 */
package com.velmelin.application22.model;

import android.content.Context;

import com.velmelin.application22.controls.adapters.ControlItem;
import com.velmelin.application22.controls.adapters.FreeLayoutItem;

public class ScrollContainer extends Container {
	public String title = "";
	public int opacityPercent = 100;
	
	public ScrollContainer() {		
	}

	@Override
	public ControlItem createView(Context context) {
		return new FreeLayoutItem(context, this);
	}
	
}
