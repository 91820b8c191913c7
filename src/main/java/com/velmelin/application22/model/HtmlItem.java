/*
 * Holds either inline HTML or a URL, and is drawn by a WebViewControl.
 */
package com.velmelin.application22.model;

import android.content.Context;

import com.velmelin.application22.controls.adapters.ControlItem;
import com.velmelin.application22.controls.adapters.WebViewControl;

public class HtmlItem extends ContentItem {
	public String html = "";
	public String url = "";

	public HtmlItem() {
	}

	@Override
	public ControlItem createView(Context context) {
		return new WebViewControl(context, this);
	}

	@Override
	public ContentResult resolveContent(Context context, String keyword) {
		// Only inline HTML is searched, so an item with a non-empty URL never matches.
		if ((url == null) || (url.equals(""))) {
			if (html != null) {
				// Tags are stripped non-greedily before the search. For example, "<b>Hi</b> there"
				// becomes "Hi there".
				String newHtml = html.replaceAll("<(.*?)>", ""); 
				return Book.findSnippet(context, newHtml, keyword);
			}
		}
		return null;
	}

}
