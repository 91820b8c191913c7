/*
 * A label and href pair, both empty by default, drawn by a MapItem control.
 */
package com.velmelin.application22.model;

import android.content.Context;

import com.velmelin.application22.controls.adapters.ControlItem;
import com.velmelin.application22.controls.adapters.MapItem;

public class LinkItem extends ContentItem {
	public String label = "";
	public String href = "";

	public LinkItem() {
	}

	@Override
	public ControlItem createView(Context context) {
		return new MapItem(context, this);
	}

}
