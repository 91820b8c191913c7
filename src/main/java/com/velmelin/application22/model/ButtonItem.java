/*
 * Holds a labelled entry with a link, hint, value, description, footer and header-visibility flag,
 * drawn by a HeaderControl.
 */
package com.velmelin.application22.model;

import android.content.Context;

import com.velmelin.application22.controls.adapters.ControlItem;
import com.velmelin.application22.controls.adapters.HeaderControl;

public class ButtonItem extends ContentItem {
	public String label = "";
	public String link = "";
	public String hint = "";
	public String value = "";
	public String description = "";
	public String footer = "";
	public boolean headerVisible = true;
	
	public ButtonItem() {
	}

	@Override
	public ControlItem createView(Context context) {
		return new HeaderControl(context, this);
	}

	@Override
	public ContentResult resolveContent(Context context, String keyword) {
		// Only the label is searched, and only for a visible header with no link.
		if ((headerVisible) && ((link == null) || (link.equals("")))) {
			return Book.findSnippet(context, label, keyword);
		}
		// A linked or hidden header never matches, so a Container search moves on to the next
		// sibling.
		return null;
	}

}
