/*
 * Gallery control that shows child controls in a swipeable gallery with optional arrow buttons and
 * auto-scroll. When the grid model has a URL pattern, the gallery is dynamic: createView resolves
 * the pattern against the nearest data source and starts a load while a loading view is shown.
 * accept later stores the returned list and reloads the gallery. Without a pattern, the model's
 * children are shown directly. GalleryAdapter reads dynamic, dynamicData, dynamicSource and
 * childCache, so these must be set before the adapter runs.
 */
package com.velmelin.application22.controls.adapters;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.velmelin.application22.R;
import com.velmelin.application22.controls.MMDCustomGallery;
import com.velmelin.application22.model.ContentItem;
import com.velmelin.application22.model.DataSource;
import com.velmelin.application22.model.DataSourceBaseObject;
import com.velmelin.application22.model.DataSourceCallback;
import com.velmelin.application22.model.DataSourceList;
import com.velmelin.application22.model.DataSourceQuery;
import com.velmelin.application22.model.GridContainer;
import com.velmelin.application22.model.SlideMenuUtils;

import java.util.ArrayList;

public class GalleryItem extends ContainerControl implements DataSourceCallback {

	protected GridContainer galleryModel;
	protected MMDCustomGallery gallery;
	protected FrameLayout frame;
	/**
	 * True when galleryModel.pattern is a usable URL pattern; it chooses between static children
	 * and data-driven items.
	 */
	protected boolean dynamic;
    protected View loadingView = null;
	protected DataSource dynamicSource = null;
	/**
	 * List delivered by the data source; while it is null the adapter reports zero items.
	 */
	protected DataSourceList dynamicData = null;
	/**
	 * Query state given to the dynamic source; its sourceData holds the parent data object found
	 * in createView.
	 */
	protected DataSourceQuery dynamicState = new DataSourceQuery();

	public GalleryItem(Context context, ContentItem model) {
		super(context, model);
	}

	@Override
	public void createView(ViewGroup parent, Bundle savedata) {
		galleryModel = (GridContainer)model;
		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		frame = (FrameLayout) inflater.inflate(R.layout.ctgallery, parent, false);
		gallery = (MMDCustomGallery) frame.findViewById(R.id.gallery);
		gallery.setIsGalleryCircular(false);
		gallery.setControl(this);
		gallery.setBackgroundImage(model.backgroundColor);
		gallery.setBackgroundColor(model.borderColor, model.borderWidth);
		gallery.setBorder(model.textColor, model.elevation);
		gallery.setCornerRadius(model.cornerRadius);
        // A null, empty or literal "null" pattern means static mode.
        if (galleryModel.pattern != null && 
        	!galleryModel.pattern.equals("null") && 
        	!galleryModel.pattern.equals("")) {
        	dynamic = true;
        }
        else {
        	dynamic = false;
        }
		if (dynamic) {
			// A fresh cache is made on each createView; the adapter trims it to the newest few
			// controls.
			childCache = new ArrayList<ControlItem>();
			loadingView = inflater.inflate(R.layout.loading, null);
			LinearLayout.LayoutParams lp =
					new LinearLayout.LayoutParams(
					 LinearLayout.LayoutParams.MATCH_PARENT,
					 LinearLayout.LayoutParams.MATCH_PARENT);
			lp.gravity = Gravity.CENTER;
			loadingView.setLayoutParams(lp);
			gallery.addView(loadingView);
			dynamicSource = new DataSource(this, context);
			String url = galleryModel.pattern;
			// Placeholders in the pattern are filled from the nearest data source when one exists;
			// otherwise the raw pattern becomes the URI.
			DataSourceBaseObject dataSource = DataSource.findDataSource(this);
			if (dataSource != null) {
				url = dataSource.resolveTemplate(context, url);
			}
			dynamicSource.setUri(url);
			dynamicState.sourceData = dataSource;
			// The load reports back through accept, which removes the loading view.
			dynamicSource.load(dynamicState);
		}
		ImageView left = (ImageView) frame.findViewById(R.id.left);
		// Both arrows depend on the same showDivider flag.
		if (galleryModel.showDivider) {
			left.setOnClickListener(new GalleryLeftListener(this));
		}
		else {
			left.setVisibility(View.GONE);
		}
		ImageView right = (ImageView) frame.findViewById(R.id.right);
		if (galleryModel.showDivider) {
			right.setOnClickListener(new GalleryRightListener(this));
		}
		else {
			right.setVisibility(View.GONE);
		}
		if (galleryModel.collapsed) {
			// Interval given in seconds, gallery expects milliseconds
			gallery.setAutoScroll(galleryModel.columns * 1000);
		}
		else {
			// Zero is the same value onDestroy sets while tearing down.
			gallery.setAutoScroll(0);
		}
		gallery.setAdapter(new GalleryAdapter(this, context, savedata));
        SlideMenuUtils.setPaddingDp(
        		gallery,
        		model.padding.left, 
        		model.padding.top, 
        		model.padding.right, 
        		model.padding.bottom);
	}
	
	@Override
	public void onStart() {
		gallery.setBackgroundImage(model.backgroundColor);
    	// Children without a view yet are skipped, as in the other lifecycle methods.
    	for (int i = 0; i < children.size(); i++) {
    		if (children.get(i).getView() != null)
    			children.get(i).onStart();
    	}
	}

	@Override
	public void onStop() {
		// The background image is cleared on stop and set again on start.
		gallery.setBackgroundImage(null);
    	for (int i = 0; i < children.size(); i++) {
    		if (children.get(i).getView() != null)
    			children.get(i).onStop();
    	}
	}

	@Override
	public void onPause() {
    	for (int i = 0; i < children.size(); i++) {
    		if (children.get(i).getView() != null)
    			children.get(i).onPause();
    	}
	}

	@Override
	public void onResume() {
    	for (int i = 0; i < children.size(); i++) {
    		if (children.get(i).getView() != null)
    			children.get(i).onResume();
    	}
	}

	@Override
	public View getView() {
		// Returns the outer frame rather than the gallery, since the frame also holds the arrow
		// buttons.
		return frame;
	}

	@Override
	public void onDestroy() {
		if (gallery != null) {
			// Auto-scroll is halted before the base teardown runs.
			gallery.setAutoScroll(0);
		}
		super.onDestroy();
	}

	@Override
	public void accept(DataSourceBaseObject data) {
        // The loading view is removed even when no data arrived, so the gallery does not stay in a
        // loading state.
        if (loadingView != null) {
            gallery.removeView(loadingView);
            loadingView = null;
        }
		if (data == null) {
			Log.w("AppForge", "No data source data. Not showing any dynamic item");
		}
		else {
			// Replaces the previous data rather than merging it; dump is called only on a non-null
			// list.
			dataSource = data;
			dynamicData = data.getList();
			if (dynamicData != null) {
				dynamicData.dump();
			}
			// Reloading after dynamicData is set lets getCount return the list size.
			gallery.reloadData();
		}
	}
}
