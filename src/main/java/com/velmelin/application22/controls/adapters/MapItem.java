/*
 * Control that shows a map page in an embedded web view and sets up a button that opens the same
 * link externally. The link model's href, with placeholders filled from the nearest data source,
 * is loaded unless saved state is given; in that case the web view restores its page. saveState
 * writes the web view state into the bundle that createView later receives.
 */
package com.velmelin.application22.controls.adapters;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.velmelin.application22.R;
import com.velmelin.application22.controls.MMDCompoundWebView;
import com.velmelin.application22.controls.MMDRelativeLayout;
import com.velmelin.application22.model.ContentItem;
import com.velmelin.application22.model.DataSource;
import com.velmelin.application22.model.DataSourceBaseObject;
import com.velmelin.application22.model.LinkItem;
import com.velmelin.application22.model.SlideMenuUtils;

public class MapItem extends ControlItem {

	MMDRelativeLayout rootLayout = null;
	MMDCompoundWebView webView = null;

	public MapItem(Context context, ContentItem model) {
		super(context, model);
	}

	@Override
	public void createView(ViewGroup parent, Bundle savedata) {
		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		view = inflater.inflate(R.layout.ctgmap, parent, false);
        webView = (MMDCompoundWebView)view.findViewById(R.id.webView);
		LinkItem link = (LinkItem)model;
        rootLayout = (MMDRelativeLayout)view;
        rootLayout.setControl(this);
        rootLayout.setBackgroundColor(model.borderColor, model.borderWidth);
        rootLayout.setBorder(model.textColor, model.elevation);
        webView.setUseZoom(false);
        // A fully transparent web view background lets the container's background and border show
        // through.
        webView.getWebView().setBackgroundColor(0x00000000);
    	DataSourceBaseObject source = DataSource.findDataSource(this);
		// With saved state, the web view restores its own page instead of reloading.
		if (savedata != null) {
	        webView.getWebView().restoreState(savedata);
		}
	        if (!link.href.equals("") && 
		    	!link.href.equals("http://")) {
	        	String url = link.href;
	        	if (source != null) {
	        		url = source.resolveTemplate(context, url);
	        	}
	        	if (savedata == null)
	        		webView.getWebView().loadUrl(url);
	        	// Google Maps links without a query get the address appended for the external view
	        	if (url.contains("google") && url.contains("map") && !url.contains("q=") && !link.label.equals("") && !url.contains("msid=")) {
		        	String loc = link.label;
	        		if (source != null) {
	        			loc = source.resolveTemplate(context, loc);
	        		}
	        		// For example, a maps URL ending in "?ll=1,2" with label "Main St" becomes
	        		// "?ll=1,2&q=Main%20St"; URLs with msid= are left unchanged.
	        		if (url.contains("?")) {
	        			url += "&q=" + Uri.encode(loc);
	        		}
	        		else {
	        			url += "?q=" + Uri.encode(loc);
	        		}
	        		
		        }

		        ImageView openExternal = (ImageView)view.findViewById(R.id.openExternal);
		        // The external button gets the possibly extended URL, while the web view loaded
		        // the original one.
		        openExternal.setOnClickListener(new OpenExternalClickListener(this, url));
	        }
        SlideMenuUtils.setPaddingDp(
        		view,
        		model.padding.left, 
        		model.padding.top, 
        		model.padding.right, 
        		model.padding.bottom);
	}
	
	@Override
	public void restoreState(Bundle state) {
	}

	@Override
	public void saveState(Bundle state) {
		// Skipped when createView has not run yet.
		if (webView != null && webView.getWebView() != null) {
        	webView.getWebView().saveState(state);
		}		
	}
}
