/*
 * Hosts HTML content in an MMDCompoundWebView, either inline HTML from the model or a URL to load.
 * Both go through the nearest data source's template resolution when one exists. On a fresh
 * creation the page is loaded, and when a saved state bundle is given the web view restores from
 * it instead. Back presses go to the web view's history first, and saveState writes the web view's
 * state into the outgoing bundle.
 */
package com.velmelin.application22.controls.adapters;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.ViewGroup;

import com.velmelin.application22.controls.MMDCompoundWebView;
import com.velmelin.application22.model.ContentItem;
import com.velmelin.application22.model.DataSource;
import com.velmelin.application22.model.DataSourceBaseObject;
import com.velmelin.application22.model.HtmlItem;
import com.velmelin.application22.model.SlideMenuUtils;

public class WebViewControl extends ControlItem {
	protected String htmlContent = "";
	MMDCompoundWebView webView = null;

		
	public WebViewControl(Context context, ContentItem item) {
		super(context, item);
	}
		
	@Override
	public void createView(ViewGroup parent, Bundle savedInstanceState) {
		view = new MMDCompoundWebView(context);
		webView = (MMDCompoundWebView)view;
		HtmlItem htmlItem = (HtmlItem)model;
		webView.setControl(this);
		webView.setUseZoom(false);
		webView.getWebView().setBackgroundColor(Color.TRANSPARENT);
		
		webView.setBackgroundColor(model.borderColor, model.borderWidth);
		webView.setBorder(model.textColor, model.elevation);

		DataSourceBaseObject currentDS = DataSource.findDataSource(this);

		if (savedInstanceState == null) {
			if (htmlItem.url.equals("") || htmlItem.url.equals("http://")) {
				String url = htmlItem.html;
				if (currentDS != null)
					url = currentDS.resolveTemplate(context, url);
				
				webView.getWebView().loadDataWithBaseURL(null, url, "text/html", "utf-8", null);
			}
			else {
				String url = htmlItem.url;
				if (currentDS != null)
					url = currentDS.resolveTemplate(context, url);
				webView.getWebView().loadUrl(url);
			}
	    } else {
	         webView.getWebView().restoreState(savedInstanceState);
	    }
		
		SlideMenuUtils.setPaddingDp(view, model.margin.left, model.margin.top, model.margin.right, model.margin.bottom);
	}

	@Override
	public boolean handleBack() {
	 	boolean captured = false;
	 	// Returns true only when the web view had a page to go back to, telling the caller the
	 	// back press was used.
	 	if (webView != null && webView.canGoBack()) {
	 		webView.goBack();
	 		captured = true;
	 	}
	 	 
	 	return captured;
	}
	
	@Override
	public void saveState(Bundle outBundle) {
		if (webView != null && webView.getWebView() != null)
			webView.getWebView().saveState(outBundle);
	}
	
	@Override
	public void restoreState(Bundle inBundle) {
		
	}
}
