/*
 * Builds the events panel. It inflates a layout with content, loading and empty sections and picks
 * which section shows from network availability. It then starts EventsLoadTask, which fetches off
 * the UI thread and later hides the loading section and reveals either the gallery or the empty
 * section. The section fields are read by that task, so createView sets them before execute() is
 * called.
 */
package com.velmelin.application22.controls.adapters;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.velmelin.application22.R;
import com.velmelin.application22.controls.MMDRelativeLayout;
import com.velmelin.application22.model.AppUtils;
import com.velmelin.application22.model.ContentItem;
import com.velmelin.application22.model.SlideMenuUtils;

// Displays a gallery of events loaded from the app's servers
public class EventsControl extends ControlItem
{
	/**
	 * Package-visible so EventsLoadTask.updateView can toggle them; they are null until createView
	 * runs.
	 */
	LinearLayout contentLayout, loadingLayout, emptyLayout;
	/**
	 * The task also searches this layout for the gallery view.
	 */
	MMDRelativeLayout rootLayout = null;
	
	public EventsControl(Context context, ContentItem model)
	{
		super(context, model);
	}
	
	@Override
	public void createView(ViewGroup container, Bundle savedInstanceState)
	{
		LayoutInflater inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		view = inflater.inflate(R.layout.ctevents, container, false);
		
		rootLayout = (MMDRelativeLayout)view;

		// This writes zero into the model object itself, not only into this view.
		model.paddingTop = 0;
		
		// Set background and border on the root layout
		rootLayout.setControl(this);
		rootLayout.setBackgroundImage(model.backgroundColor);
		rootLayout.setBackgroundColor(model.borderColor, model.borderWidth);
		rootLayout.setBorder(model.textColor, model.elevation);

		// Find the content, loading and empty layouts
		contentLayout = (LinearLayout)rootLayout.findViewById(R.id.content);
		loadingLayout = (LinearLayout)rootLayout.findViewById(R.id.eventsloading);
		emptyLayout = (LinearLayout)rootLayout.findViewById(R.id.nocontent);
				
		// Show loading image and hide the content
		if (AppUtils.isNetworkAvailable(context) == true)
		{
			// INVISIBLE rather than GONE keeps the content section's space in the layout while
			// loading.
			contentLayout.setVisibility(View.INVISIBLE);
			emptyLayout.setVisibility(View.GONE);
			loadingLayout.setVisibility(View.VISIBLE);
		}
		else
		{
			// Show no content text if no internet connection
			emptyLayout.setVisibility(View.VISIBLE);
			contentLayout.setVisibility(View.INVISIBLE);
			loadingLayout.setVisibility(View.GONE);
		}
		
		SlideMenuUtils.setPaddingDp(this.view, model.margin.left, model.margin.top, model.margin.right, model.margin.bottom);
		// The task is started even without a network. If no server returns content, it publishes
		// contentfailure and the empty section is shown.
		new EventsLoadTask(this).execute();
	}	

	/**
	 * No state is kept, so each createView starts a fresh fetch.
	 */
	@Override
	public void restoreState(Bundle savedInstanceState)
	{
	}
	
	@Override
	public void saveState(Bundle savedInstanceState)
	{
	}
}
