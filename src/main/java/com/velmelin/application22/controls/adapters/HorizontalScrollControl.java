/*
 * Lays out child controls in a horizontally scrolling row. Children come either from the static
 * child list or, when the model names a data source, from the first child model repeated once for
 * each item the source returns. In the dynamic case createView shows a loading placeholder and
 * starts a load, and accept() is the callback that clears the row and builds one child per list
 * item. addChildView applies the same per-child layout rules in both paths. Lifecycle calls are
 * forwarded only to static children.
 */
package com.velmelin.application22.controls.adapters;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.velmelin.application22.R;
import com.velmelin.application22.controls.MMDHorizontalScrollView;
import com.velmelin.application22.model.ContentItem;
import com.velmelin.application22.model.DataSource;
import com.velmelin.application22.model.DataSourceBaseObject;
import com.velmelin.application22.model.DataSourceCallback;
import com.velmelin.application22.model.DataSourceList;
import com.velmelin.application22.model.DataSourceQuery;
import com.velmelin.application22.model.MediaContainer;
import com.velmelin.application22.model.SlideMenuUtils;

import java.util.ArrayList;

public class HorizontalScrollControl extends ContainerControl implements DataSourceCallback {
	protected MediaContainer scrollModel;
	/**
	 * True when scrollModel.source names a data source. It chooses between the static and
	 * template-driven paths and decides whether lifecycle calls reach children.
	 */
	protected boolean hasDynamicData;
	protected DataSource scrollDataSource = null;
	/**
	 * Query handed to the load; before loading, its sourceData is set to the enclosing data
	 * source, which may be null.
	 */
	DataSourceQuery dataList;
	

	public HorizontalScrollControl(Context context, ContentItem item) {
		super (context, item);
		scrollModel = (MediaContainer) item;
		dataList = new DataSourceQuery();
	}
	
	@Override
	public void createView(ViewGroup parent, Bundle savedInstanceState) {
		LayoutInflater inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		view = inflater.inflate(R.layout.cthscroll, parent, false);
		MMDHorizontalScrollView scrollView = (MMDHorizontalScrollView)view;
		scrollView.setControl(this);
		
		scrollView.setBackgroundColor(model.borderColor, model.borderWidth);
		scrollView.setBorder(model.textColor, model.elevation);
		scrollView.setCornerRadius(model.cornerRadius);
		
		LinearLayout layout = (LinearLayout) view.findViewById(R.id.container);
		layout.setBaselineAligned(false);
		
		// A null, empty or literal "null" source all mean static content.
		if (scrollModel.source != null && !scrollModel.source.equals("null") && !scrollModel.source.equals("")) {
			hasDynamicData = true;
		}
		else {
			hasDynamicData = false;
		}
		
		if (hasDynamicData) {
			// childCache collects the controls that accept() builds for the list items.
			childCache = new ArrayList<>();
			// loading placeholder, replaced once the data source delivers its items
			View newView = inflater.inflate(R.layout.loading, null);
			LinearLayout.LayoutParams layoutParams =
				new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
			layoutParams.gravity = Gravity.CENTER;
			newView.setLayoutParams(layoutParams);
			layout.addView(newView);
			
			scrollDataSource = new DataSource(this, context);
	        String url = scrollModel.source;
			// The source URI may hold template placeholders, resolved against an enclosing
			// control's data source if there is one.
			DataSourceBaseObject currentDS = DataSource.findDataSource(this);
			if (currentDS != null)
				url = currentDS.resolveTemplate(context, url);
			scrollDataSource.setUri(url);
			dataList.sourceData = currentDS;
			scrollDataSource.load(dataList);
		}
		else {
			// Each static child builds its view with the scroll view as parent, then is added to
			// the inner container layout.
			for (int i = 0; i < children.size(); i++) {
				children.get(i).createView((ViewGroup)view, savedInstanceState);
				View newView = children.get(i).getView();
				addChildView(children.get(i), newView, layout);
			}
		}
		
		SlideMenuUtils.setPaddingDp(view, model.margin.left, model.margin.top, model.margin.right, model.margin.bottom);
		
		// layout 0 aligns items left, 1 centres them, and any other value aligns them right.
		if (scrollModel.layout == 0)
			layout.setGravity(Gravity.LEFT);
		else if (scrollModel.layout == 1)
			layout.setGravity(Gravity.CENTER);
		else
			layout.setGravity(Gravity.RIGHT);
	}
	
	private void addChildView(ControlItem child, View newView, ViewGroup parent) {
		if (newView != null) {
			LinearLayout.LayoutParams layoutParams =
				new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
			// Children whose model.visible is false get weight 1 and share the row's leftover
			// width. Others keep their wrap-content width.
			if (child.model.visible)
				layoutParams.weight = 0.0f;
			else
				layoutParams.weight = 1.0f;
			// heightPx selects vertical gravity: 0 top, 1 centre, anything else bottom.
			if (child.model.heightPx == 0)
				layoutParams.gravity = Gravity.TOP;
			else if (child.model.heightPx == 1)
				layoutParams.gravity = Gravity.CENTER;
			else
				layoutParams.gravity = Gravity.BOTTOM;
			// The child's padding values are applied as its margins, in dp.
			SlideMenuUtils.setMarginsDp(layoutParams, view, child.model.padding.left, child.model.padding.top, child.model.padding.right, child.model.padding.bottom);
			
			newView.setLayoutParams(layoutParams);
			parent.addView(newView);
		}
	}
	
	@Override
	public void onStart() {
		// With dynamic data nothing is forwarded, so controls built by accept() get no lifecycle
		// calls from here. Static children without a view are skipped.
		if (!hasDynamicData) {
			for (int i = 0; i < children.size(); i++) {
				if (children.get(i).getView() != null) {
					children.get(i).onStart();
				}
			}
		}
	}
	
	@Override
	public void onStop() {
		if (!hasDynamicData) {
			// Same rule as onStart: only static children that have a view are stopped.
			for (int i = 0; i < children.size(); i++) {
				if (children.get(i).getView() != null) {
					children.get(i).onStop();
				}
			}
		}
	}
	
	@Override
	public void onResume() {
		if (!hasDynamicData) {
			for (int i = 0; i < children.size(); i++) {
				if (children.get(i).getView() != null) {
					children.get(i).onResume();
				}
			}
		}
	}
	
	@Override
	public void onPause() {
		if (!hasDynamicData) {
			for (int i = 0; i < children.size(); i++) {
				if (children.get(i).getView() != null) {
					children.get(i).onPause();
				}
			}
		}
	}
	
	@Override
	public void accept(DataSourceBaseObject result) {
		// Removing all views first drops the loading placeholder, so with null data, no template
		// or no list the row is left empty.
		LinearLayout layout = (LinearLayout) view.findViewById(R.id.container);
		layout.removeAllViews();
		if (result == null) {
			Log.w("MakeMeDroid",
					"No data source data. Not showing any dynamic item");
		}
		else {
			if (scrollModel.children.size() == 0) {
				Log.w("MakeMeDroid",
					"No child found at index 0 to be used as a template for dynamic content");
			}
			else {
				DataSourceList list = result.getList();
				if (list == null) {
					Log.w("MakeMeDroid",
							"HScrollCT: no reference list found. Not showing any dynamic item");
				}
				else {
					// the first child model is the template for every item of the list
					for (int i = 0; i < list.items.size(); i++) {
						// A list of 3 items yields 3 controls from the same template model. Each
						// gets parent this and is kept in childCache. setDataSource runs before
						// createView, so each view is built with its own item available.
						ControlItem child = scrollModel.children.get(0).createView(context);
						child.parent = this;
						childCache.add(child);
						child.setDataSource(list.items.get(i));
						child.createView((ViewGroup)layout, null);
						addChildView(child, child.getView(), layout);
					}
				}
			}
		}
	}
}
