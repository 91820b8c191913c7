/*
 * Keeps a list of options and a list of selected entries, plus text size, color and style flags,
 * and is drawn by a DropdownControl.
 */
package com.velmelin.application22.model;

import android.content.Context;

import com.velmelin.application22.controls.adapters.ControlItem;
import com.velmelin.application22.controls.adapters.DropdownControl;

import java.util.ArrayList;

public class OptionsItem extends ContentItem {
	public int textSize = 12;
	public String color = "#000000";
	public boolean bold = false;
	public boolean italic = false;

	public ArrayList<String> options = new ArrayList<String>();
	public ArrayList<String> selected = new ArrayList<String>();

	public OptionsItem() {
	}

	@Override
	public ControlItem createView(Context context) {
		return new DropdownControl(context, this);
	}

	@Override
	public ContentResult resolveContent(Context context, String keyword) {
		ContentResult result;
		// Options are searched in order and the first hit is returned. The selected list is not
		// searched, and an empty options list gives null.
		for (int ii=0; ii<options.size(); ii++) {
			result = Book.findSnippet(context, options.get(ii), keyword);
			if (result != null) {
				return result;
			}
		}
		return null;
	}

}
