/*
 * Holds one boolean, true by default, drawn by a FooterItem control. ContentBlock.isFlagged reads
 * it when this item is the third child of a scroll container.
 */
package com.velmelin.application22.model;

import android.content.Context;

import com.velmelin.application22.controls.adapters.ControlItem;
import com.velmelin.application22.controls.adapters.FooterItem;

public class FlagItem extends ContentItem {
	public boolean flag = true;

	public FlagItem() {
	}
	
	@Override
	public ControlItem createView(Context context) {
		return new FooterItem(context, this);
	}
}
