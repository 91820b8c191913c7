/*
 * A container drawn as a GalleryItem. It carries a pattern, divider and collapsed flags, and a
 * column count that defaults to 3.
 */
package com.velmelin.application22.model;

import android.content.Context;

import com.velmelin.application22.controls.adapters.ControlItem;
import com.velmelin.application22.controls.adapters.GalleryItem;

public class GridContainer extends Container {
	public String pattern = null;
	public boolean showDivider = true;
	public boolean collapsed = false;
	public int columns = 3;

	public GridContainer() {
	}

	@Override
	public ControlItem createView(Context context) {
		return new GalleryItem(context, this);
	}

}
