/*
 * Describes a picture by its source, with a transition, a scale mode and a loop flag. The
 * constructor sets no transition and fit-inside scaling, and PictureControl draws the picture.
 */
package com.velmelin.application22.model;

import android.content.Context;

import com.velmelin.application22.controls.adapters.ControlItem;
import com.velmelin.application22.controls.adapters.PictureControl;

public class ImageItem extends ContentItem {
	public String src = "";
	
	public TransitionType transition;
	public ScaleType scaleType;

	public boolean loop = false;
	
	public ImageItem() {
		this.transition = TransitionType.NONE;
		this.scaleType = ScaleType.FIT_INSIDE;
	}
	
	@Override
	public ControlItem createView(Context context) {
		return new PictureControl(context, this);
	}
}
