/*
 * Stores a title, a URL and a caption, all empty by default, and is drawn by a RatingControl. It
 * keeps the base class's null search result.
 */
package com.velmelin.application22.model;

import android.content.Context;

import com.velmelin.application22.controls.adapters.ControlItem;
import com.velmelin.application22.controls.adapters.RatingControl;

public class WebItem extends ContentItem {
	public String title = "";
	public String url = "";
	public String caption = "";

	public WebItem() {
	}

	@Override
	public ControlItem createView(Context context) {
		return new RatingControl(context, this);
	}

}
