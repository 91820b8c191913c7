/*
 * An item that refers to content by key and is drawn as a ButtonControl. Its search passes the key
 * string itself to Book.findSnippet.
 */
package com.velmelin.application22.model;

import android.content.Context;

import com.velmelin.application22.controls.adapters.ButtonControl;
import com.velmelin.application22.controls.adapters.ControlItem;

public class ContentRef extends ContentItem {
	public String key = "";

	public ContentRef() {
	}

	@Override
	public ControlItem createView(Context context) {
		return new ButtonControl(context, this);
	}

	@Override
	public ContentResult resolveContent(Context context, String keyword) {
		return Book.findSnippet(context, key, keyword);
	}

}
