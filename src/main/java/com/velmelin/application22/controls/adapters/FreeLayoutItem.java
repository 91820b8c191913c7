/*
 * Builds a page-like layout from a container model. Its first child is a header, its second a flag
 * that enables the bottom bar and dock, and an optional third child holds the main content.
 * createView places the header, an optional banner ad and the flag view in a vertical layout. If a
 * data source with a usable URI is attached and the network is up, it shows a loading view;
 * otherwise it builds the middle content at once. loadData starts the load, and accept merges the
 * delivered data and builds the middle content once. The ad view follows the control's pause,
 * resume and destroy calls.
 */
package com.velmelin.application22.controls.adapters;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.google.android.gms.ads.AdView;
import com.velmelin.application22.R;
import com.velmelin.application22.controls.MMDDock;
import com.velmelin.application22.controls.MMDLinearLayout;
import com.velmelin.application22.model.AdManager;
import com.velmelin.application22.model.AppUtils;
import com.velmelin.application22.model.ButtonItem;
import com.velmelin.application22.model.Container;
import com.velmelin.application22.model.ContentItem;
import com.velmelin.application22.model.DataSource;
import com.velmelin.application22.model.DataSourceBaseObject;
import com.velmelin.application22.model.DataSourceCallback;
import com.velmelin.application22.model.DataSourceQuery;
import com.velmelin.application22.model.FlagItem;
import com.velmelin.application22.model.ScrollContainer;
import com.velmelin.application22.model.SlideMenuUtils;

public class FreeLayoutItem extends ContainerControl implements DataSourceCallback {

	/**
	 * The model cast to Container; children 0 and 1 are always read as header and flag, and child
	 * 2 only when present.
	 */
	protected Container layoutModel;
	protected AdView adView = null;
	protected DataSource layoutDataSource = null;
	/**
	 * Kept from createView so the deferred middle content is created with the same saved state.
	 */
	private Bundle savedState = null;
    private View loadingView = null;
    /**
     * Set once the middle content has been built, so later accept calls do not add it twice.
     */
    private boolean loaded = false;
    /**
     * Query state passed to the data source on each load.
     */
    DataSourceQuery dataState;

    public FreeLayoutItem(Context context, ContentItem model) {
		super(context, model);
		layoutModel = (Container)model;
		dataState = new DataSourceQuery();
	}

	@Override
	public void createView(ViewGroup parent, Bundle savedstate) {
		savedState = savedstate;
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		view = inflater.inflate(R.layout.ctfreelayout, parent, false);
        MMDLinearLayout ll = (MMDLinearLayout)view;
        ScrollContainer scrollable = (ScrollContainer)model;
        ll.setBackgroundPicture(scrollable.title);
        // The header control must be created before its view is read; the view is added at index 0
        // only when the header is visible.
        children.get(0).createView((ViewGroup)view, savedstate);
        View headerView = children.get(0).getView();
        int layoutIndex;
        ButtonItem header = (ButtonItem)layoutModel.children.get(0);
        if (header.headerVisible) {
        	ll.addView(headerView, 0);
        	// layoutIndex is where the ad and flag views go: 2 places them past the header and the
        	// layout's first own child, and 1 is used when there is no header.
        	layoutIndex = 2;
        }
        else {
        	layoutIndex = 1;
        }
        // These are the same URI checks as hasDataSource: the literal string "null" and the empty
        // string count as no URI.
        if (!AppUtils.isNetworkAvailable(context) || 
        	layoutDataSource == null || 
        	 layoutDataSource.getUri() == null || 
        	 layoutDataSource.getUri().equals("null") || 
        	 layoutDataSource.getUri().equals("")) {
        	loadMiddleContent();
        }
        else {
            // Show a loading indicator until the data source delivers
            LinearLayout bar = (LinearLayout)view.findViewById(R.id.middlebar);
            loadingView = inflater.inflate(R.layout.ctfreelayoutloading, bar, false);
            bar.addView(loadingView);
        }
        String deviceType = AppUtils.getDeviceType(context);
        // The banner is skipped on emulators, when ads are switched off, or when the container
        // disables them; layoutIndex is increased so the flag view goes below the ad.
        if (!deviceType.equals("emulator") && AdManager.getShowBannerAds(context) && model.container.showAds) {
        	Activity at = (Activity)context;
        	adView = new AdView(at);
        	adView.setAdUnitId(AdManager.getBannerAdUserId(context));
    		adView.setAdSize(com.google.android.gms.ads.e.a);
        	ll.addView(adView, layoutIndex++);
	    	adView.a(new com.google.android.gms.ads.d().a());
        }
		FlagItem flag = (FlagItem)layoutModel.children.get(1);
        // The dock is created for the container and fills the bottom bar.
        if (flag.flag) {
            children.get(1).createView((ViewGroup)view, savedstate);
            View flagView = children.get(1).getView();
            ll.addView(flagView, layoutIndex);
            MMDDock dock = new MMDDock(context, model.container);
            LinearLayout bottomBar = (LinearLayout)view.findViewById(R.id.bottombar);
            bottomBar.addView(dock, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
        }
        SlideMenuUtils.setPaddingDp(
        		view,
        		model.padding.left, 
        		model.padding.top, 
        		model.padding.right, 
        		model.padding.bottom);
	}
    
	@Override
	public void onPause() {
		super.onPause();
		// Ad lifecycle calls mirror the control's; the null check covers pages built without an
		// ad.
		if (adView != null) {
			adView.b();
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		if (adView != null) {
			adView.c();
		}
	}

	@Override
	public void onDestroy() {
		if (adView != null) {
			adView.a();
			// Cleared before super.onDestroy so later lifecycle calls skip the ad.
			adView = null;
		}
		super.onDestroy();
	}

	private void loadMiddleContent() {
		if (!loaded) {
	        // Removes the loading placeholder if createView added one.
	        if (loadingView != null) {
	        	LinearLayout vertPanel = (LinearLayout)view.findViewById(R.id.middlebar);
	        	vertPanel.removeView(loadingView);
	        }
	        if (layoutModel.children.size() > 2) {
	        	// When the third child control is missing, this returns without setting loaded, so
	        	// a later call can try again.
	        	if (children == null || children.get(2) == null)
	        		return;
	        	children.get(2).createView(((ViewGroup)view), savedState);
	        	View fragmentView = children.get(2).getView();
				LinearLayout.LayoutParams params = 
						new LinearLayout.LayoutParams(
						 LinearLayout.LayoutParams.MATCH_PARENT,
						 LinearLayout.LayoutParams.MATCH_PARENT);
	    		// Margins come from the content child's model values and are applied in dp.
	    		SlideMenuUtils.setMarginsDp(params, fragmentView, 
	    			children.get(2).model.margin.left, 
	    			children.get(2).model.margin.top, 
	    			children.get(2).model.margin.right, 
	    			children.get(2).model.margin.bottom);
	    		fragmentView.setLayoutParams(params);
	        	LinearLayout bar = (LinearLayout)view.findViewById(R.id.middlebar);
	        	bar.addView(fragmentView);
	        }
	        // Set even when there is no third child, so the build runs at most once.
	        loaded = true;
		}
	}

	public void attachDataSource(DataSource dataSource) {
		layoutDataSource = dataSource;
	}

	public boolean hasDataSource() {
		// True only with network access and a URI that is not null, the string "null" or empty.
		boolean areAdsNeeded = AppUtils.isNetworkAvailable(context) && 
				layoutDataSource != null && 
				layoutDataSource.getUri() != null && 
				!layoutDataSource.getUri().equals("null") && 
				!layoutDataSource.getUri().equals("");
		return areAdsNeeded;
	}

	public void loadData() {
		// Without a usable source, no request is made.
		if (hasDataSource()) {
	        layoutDataSource.load(dataState);
		}
	}

	@Override
	public void accept(DataSourceBaseObject data) {
		// The first delivery is stored as is and later ones are merged into it; a null delivery
		// still builds the middle content, so the loading view goes away.
		if (data != null) {
			if (dataSource == null) {
				dataSource = data;
			}
			else {
				dataSource = dataSource.mergeFrom(data);
			}
		}
		loadMiddleContent();
	}
}
