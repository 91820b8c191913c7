/*
 * Builds a scrolling list inflated from a layout resource and fills its inner container in one of
 * two modes. Without a usable data source URL, the configured children are created and added once.
 * With a URL, a loading view is shown and a DataSource fetch starts; accept later replaces the
 * container's contents with one generated child per list item. Both modes share addChildView for
 * weight, gravity and margins.
 */
package com.velmelin.application22.controls.adapters;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.velmelin.application22.R;
import com.velmelin.application22.controls.MMDScrollView;
import com.velmelin.application22.model.ContentItem;
import com.velmelin.application22.model.DataSource;
import com.velmelin.application22.model.DataSourceBaseObject;
import com.velmelin.application22.model.DataSourceCallback;
import com.velmelin.application22.model.DataSourceList;
import com.velmelin.application22.model.DataSourceQuery;
import com.velmelin.application22.model.ScrollModel;
import com.velmelin.application22.model.SlideMenuUtils;

import java.util.ArrayList;

public class ScrollControl extends ContainerControl implements DataSourceCallback
{
	/**
	 * Decided in createView and read by every lifecycle method to choose whether children are
	 * forwarded calls.
	 */
	protected boolean dataSourceMode;
	protected ScrollModel scrollModel;
	protected DataSource dataLoader = null;
	/**
	 * Query reused for the load; it carries the enclosing data source as sourceData.
	 */
	DataSourceQuery dataRequest;


	public ScrollControl(Context context, ContentItem model)
	{
		super(context, model);
		scrollModel = (ScrollModel) model;
		dataRequest = new DataSourceQuery();
	}


	@Override
	public void createView(ViewGroup parent, Bundle savedInstanceState)
	{
		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		view = inflater.inflate(R.layout.ctvscroll, parent, false);

		((MMDScrollView) view).setControl(this);

		((MMDScrollView) view).setBackgroundColor(model.borderColor, model.borderWidth);
		((MMDScrollView) view).setBorder(model.textColor, model.elevation);
		((MMDScrollView) view).setCornerRadius(model.cornerRadius);

		LinearLayout container = (LinearLayout) view.findViewById(R.id.container);
		container.setBaselineAligned(false);

		// A null URL, an empty string and the literal text "null" all count as no data source.
		if (scrollModel.dataSourceUrl == null || scrollModel.dataSourceUrl.equals("null") || scrollModel.dataSourceUrl.equals(""))
			dataSourceMode = false;
		else dataSourceMode = true;

		if (dataSourceMode)
		{
			// Generated children are collected in a fresh childCache list on every layout pass.
			childCache = new ArrayList<ControlItem>();
			LinearLayout.LayoutParams layoutParams;

			// The loading view fills the container until accept clears it with removeAllViews.
			View v = inflater.inflate(R.layout.loading, null);
			layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.MATCH_PARENT);
			layoutParams.gravity = android.view.Gravity.CENTER;
			v.setLayoutParams(layoutParams);
			container.addView(v);

			dataLoader = new DataSource(this, context);

			// The URL may hold template parts: with an enclosing data source they are resolved,
			// otherwise the raw URL is loaded.
			String url = scrollModel.dataSourceUrl;
			DataSourceBaseObject eventData = DataSource.findDataSource(this);
			if (eventData != null)
				url = eventData.resolveTemplate(context, url);
			dataLoader.setUri(url);
			dataRequest.sourceData = eventData;
			dataLoader.load(dataRequest);
		}
		else
		{
			for (int i = 0; i < children.size(); i++)
			{
				children.get(i).createView((ViewGroup) view, savedInstanceState);
				View childView = children.get(i).getView();
				addChildView(children.get(i), childView, container);
			}
		}

		SlideMenuUtils.setPaddingDp(view, model.margin.left, model.margin.top, model.margin.right, model.margin.bottom);

		if (scrollModel.layout == 0)
			container.setGravity(android.view.Gravity.TOP);
		else
		if (scrollModel.layout == 1)
			container.setGravity(android.view.Gravity.CENTER);
		else
			container.setGravity(android.view.Gravity.BOTTOM);
	}


	/**
	 * Adds one child view with wrap-content params. Weight is 0 if the child's model is visible,
	 * else 1. Gravity is LEFT, CENTER or RIGHT for heightPx 0, 1 or anything else. The child's
	 * padding becomes dp margins, and a null view is skipped.
	 */
	private void addChildView(ControlItem child, View childView, ViewGroup parent)
	{
		if (childView != null)
		{
			LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
			if (child.model.visible)
				layoutParams.weight = 0;
			else layoutParams.weight = 1;

			if (child.model.heightPx == 0)
				layoutParams.gravity = android.view.Gravity.LEFT;
			else if (child.model.heightPx == 1)
				layoutParams.gravity = android.view.Gravity.CENTER;
			else layoutParams.gravity = android.view.Gravity.RIGHT;
			SlideMenuUtils.setMarginsDp(layoutParams, view, child.model.padding.left,
				child.model.padding.top, child.model.padding.right,
				child.model.padding.bottom);

			childView.setLayoutParams(layoutParams);

			parent.addView(childView);
		}
	}


	@Override
	public void onStart()
	{
		System.err.println("vscrollct dataSourceMode=" + dataSourceMode);
		// Only children of the static mode are forwarded here, and those without a view are
		// skipped; children generated by accept get no lifecycle calls from these methods.
		if (!dataSourceMode)
		{
			for (int i = 0; i < children.size(); i++)
			{
				View childView = children.get(i).getView();

				if (childView == null)
					continue;

				children.get(i).onStart();
			}
		}
	}


	@Override
	public void onStop()
	{
		if (!dataSourceMode)
		{
			for (int i = 0; i < children.size(); i++)
			{
				View childView = children.get(i).getView();

				if (childView == null)
					continue;

				children.get(i).onStop();
			}
		}
	}


	@Override
	public void onPause()
	{
		if (!dataSourceMode)
		{
			for (int i = 0; i < children.size(); i++)
			{
				View childView = children.get(i).getView();

				if (childView == null)
					continue;

				children.get(i).onPause();
			}
		}
	}


	@Override
	public void onResume()
	{
		if (!dataSourceMode)
		{
			for (int i = 0; i < children.size(); i++)
			{
				View childView = children.get(i).getView();

				if (childView == null)
					continue;

				children.get(i).onResume();
			}
		}
	}


	/** Builds one child from the first template child for each item of the loaded list. */
	@Override
	public void accept(DataSourceBaseObject data)
	{
		// Clearing first removes the loading view and anything added by an earlier call, so the
		// container holds only this result.
		LinearLayout container = (LinearLayout) view.findViewById(R.id.container);
		container.removeAllViews();

		// Nothing is added when the data is null, the model has no template child, or the data has
		// no list; each case only logs a warning and leaves the container empty.
		if (data == null)
			Log.w("MakeMeDroid", "No data source data. Not showing any dynamic item");
		else
		if (scrollModel.children.size() == 0)
			Log.w("MakeMeDroid", "No child found at index 0 to be used as a template for dynamic content");
		else
		{
			DataSourceList list = data.getList();
			if (list == null)
				Log.w("MakeMeDroid", "VScrollCT: no reference list found. Not showing any dynamic item");
			else
			{
				for (int i = 0; i < list.items.size(); i++)
				{
					// A fresh control is made from the template model for every item, so a list of
					// three items yields three separate children, all built from children.get(0).
					ControlItem child = scrollModel.children.get(0).createView(context);
					// Parent and data source are set before createView, because controls such as
					// TextControl and VideoControl look up their data source inside createView to
					// resolve templates.
					child.parent = this;
					childCache.add(child);
					child.setDataSource(list.items.get(i));
					child.createView(container, null);
					View childView = child.getView();
					addChildView(child, childView, container);
				}
			}
		}
	}
}
