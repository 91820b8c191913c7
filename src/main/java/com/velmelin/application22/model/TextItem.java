/*
 * Holds text, a hint and font settings (size 12, black, no font name by default). Its createView
 * returns a CommentsControl.
 */
package com.velmelin.application22.model;

import android.content.Context;

import com.velmelin.application22.controls.adapters.CommentsControl;
import com.velmelin.application22.controls.adapters.ControlItem;

public class TextItem extends ContentItem {
	public String text = "";
	public String hint = "";

	public int textSize = 12;
	public String color = "#000000";
	public String fontName = "";

	public TextItem() {
	}

	@Override
	public ControlItem createView(Context context) {
		return new CommentsControl(context, this);
	}

}
