package com.velmelin.application22.controls.adapters;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.google.android.gms.ads.AdView;
import com.velmelin.application22.R;
import com.velmelin.application22.controls.MMDDock;
import com.velmelin.application22.model.AdManager;
import com.velmelin.application22.model.AppUtils;
import com.velmelin.application22.model.FlagItem;
import com.velmelin.application22.model.ButtonItem;
import com.velmelin.application22.model.ChoiceItem;
import com.velmelin.application22.model.ContentItem;
import com.velmelin.application22.model.DataSource;
import com.velmelin.application22.model.DataSourceBaseObject;
import com.velmelin.application22.model.DataSourceCallback;
import com.velmelin.application22.model.DataSourceQuery;
import com.velmelin.application22.model.SlideMenuUtils;

import java.util.ArrayList;
import java.util.Hashtable;

/**
 * List control whose rows are controls built from the third child model and bound to objects from
 * a data source. Child 0 of the model is the header item and child 1 is the tab bar flag.
 * Results from the data source arrive through accept().
 */
public class DynamicListControl extends ContainerControl implements DataSourceCallback
{
	/**
	 * This is the model cast to ChoiceItem, so constructing with any other model type throws
	 * ClassCastException.
	 */
	final ChoiceItem listModel;  
	protected DataSource listDataSource;  // Datasource that supplies objects to bind to control_list items
	protected DynamicAdapter adapter;  
	protected AdView adView = null;	
	/**
	 * Maps each displayed row view to the control rendering it. DynamicAdapter keeps each control
	 * in at most one entry.
	 */
	protected Hashtable<View, ControlItem> itemControls;  // Map of views registered to controls

	AlertDialog sortDialog = null;  // Dialog to select sort criteria with when user wants to sort the dataset
	DataSourceQuery query;  // Datasource query with sorting and filtering instructions to control which content objects are
							// retrieved from the datasource (such as with a database)
	
	public DynamicListControl(Context context, ContentItem model) 
	{
		super(context, model);  
		listModel = (ChoiceItem)model;
		itemControls = new Hashtable<View, ControlItem>();
		// Starts empty. The adapter appends one control per data item.
		childCache = new ArrayList<ControlItem>();
		query = new DataSourceQuery();
	}

	@Override
	public void createView(ViewGroup container, Bundle savedInstanceState) 
	{
		LinearLayout.LayoutParams params;
		
		LayoutInflater inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				
		view = inflater.inflate(R.layout.ctdynamiclist, container, false);
		LinearLayout linearLayout = (LinearLayout)view;
		LinearLayout rootLayout = (LinearLayout)view;
		AppUtils.getGlobalState(context);
		// Insertion index for the ad and the tab bar. With the header and an ad shown, the
		// header goes to 0, the ad to 2 and the tab bar to 3. With neither shown, the tab bar
		// goes to 1.
		int childIdx = 1;
		
		// Add sub-control for header
		ControlItem headerControl = children.get(0);
		// The header control's view is built even when it is hidden, so the children list must
		// hold at least this entry.
		headerControl.createView((ViewGroup)view, savedInstanceState);
		View v = headerControl.getView();

		// Add header to view at top and set content margins
		if (((ButtonItem)listModel.children.get(0)).headerVisible == true)  // If header visible
		{
			// Index 0 places the header above the inflated content.
			rootLayout.addView(v, 0);
			childIdx++;
		}
		
		// Show/hide search bar depending on search enabled setting
		View searchBox = view.findViewById(R.id.searchbox);
		if (listModel.enabled == true)
		{
			searchBox.setVisibility(View.VISIBLE);
		}
		else
		{
			searchBox.setVisibility(View.GONE);
		}

		// Show/hide sort button depending on setting
		ImageButton btn = (ImageButton)view.findViewById(R.id.sortbutton);
		if (listModel.checked == true)
		{
			btn.setOnClickListener(new SortButtonListener(this));
		}
		else
		{
			btn.setVisibility(View.GONE);
		}
				
		// Create adapter to map list items to controls and content
		adapter = new DynamicAdapter(this, (Activity)context, savedInstanceState);  
		
		// Create the dynamic list
		ListView lv = (ListView)view.findViewById(R.id.dynlist);
		EditText et = (EditText)view.findViewById(R.id.searchText);
		
		// Add listener to search button
		Button searchButton = (Button)view.findViewById(R.id.searchButton);
		searchButton.setOnClickListener(new SearchButtonListener(this, et));
				
		lv.setAdapter(adapter);
        lv.setItemsCanFocus(true);  // Allows selectable components
        
        // Add listener that performs action when user selects an item
        lv.setOnItemClickListener(new ItemClickListener(this));
    
        // Add a banner ad to the view if the setting says banner ads are enabled. Ads are not displayed
        // on the emulator
        if (AppUtils.getDeviceType(context).equals("emulator") == false)
        {
        	if (AdManager.getShowBannerAds(context) == true && model.container.showAds == true)
        	{
        		Activity activity = (Activity)context;
        		adView = new AdView(activity);
        
        		// Set the ad unit ID
        		adView.setAdUnitId(AdManager.getBannerAdUserId(context));
        		adView.setAdSize(com.google.android.gms.ads.e.a);
        			
        		// The ad goes after the header, if present, and before the tab bar.
        		linearLayout.addView(adView, childIdx);
        		adView.a(new com.google.android.gms.ads.d().a());
        		
        		childIdx++;
        	}
        }
        
        // Create the tab bar if it exists
        FlagItem visible = (FlagItem)listModel.children.get(1);
        
        if (visible.flag == true)  // If the tab bar enabled setting
        {
        	// Add sub-view for tab bar
        	ControlItem tabBar = children.get(1);
        	tabBar.createView((ViewGroup)view, savedInstanceState);
        	rootLayout.addView(tabBar.getView(), childIdx);

        	// Add control for tab bar. The tab bar is implemented using a tab bar view control.
        	MMDDock tabBarControl = new MMDDock(context, model.container);
        
        	// Add tab bar to view in bottom row
        	linearLayout = (LinearLayout)view.findViewById(R.id.bottombar);
        	// The dock fills the bottom bar in both directions.
        	params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        	linearLayout.addView(tabBarControl, params);
        }
        
		// Set content margins
		SlideMenuUtils.setPaddingDp(this.view, model.margin.left, model.margin.top, model.margin.right, model.margin.bottom);
	}
	
	@Override
	public void onStart()
	{
		int idx;
		
		if (childCache != null)
		{
			// Only children whose view has been created get lifecycle calls. Rows not yet
			// displayed are skipped. The same rule applies in onResume, onPause and onStop.
			for (idx = 0; idx < childCache.size(); idx++)
			{
				if (childCache.get(idx).getView() != null)
					childCache.get(idx).onStart();
			}
		}
		
		super.onStart();
	}
	
	@Override
	public void onResume()
	{
		int idx;
		
		if (childCache != null)
		{
			for (idx = 0; idx < childCache.size(); idx++)
			{
				if (childCache.get(idx).getView() != null)
					childCache.get(idx).onResume();
			}
		}
		
		super.onResume();
	}
	
	@Override
	public void onPause()
	{
		int idx;
		
		if (adView != null)
			adView.b();

		if (childCache != null)
		{
			for (idx = 0; idx < childCache.size(); idx++)
			{
				if (childCache.get(idx).getView() != null)
					childCache.get(idx).onPause();
			}
		}

		super.onPause();
	}
	
	@Override
	public void onStop()
	{
		int idx;
		
		if (adView != null)
			adView.c();
		
		if (childCache != null)
		{
			for (idx = 0; idx < childCache.size(); idx++)
			{
				if (childCache.get(idx).getView() != null)
					childCache.get(idx).onStop();
			}
		}
		
		super.onStop();
	}
	
	@Override
	public void onDestroy()
	{
		int idx;
		
		if (adView != null)
		{
			adView.a();
			// Cleared so that later onPause and onStop calls skip the ad.
			adView = null;
		}
		
		if (childCache != null)
		{
			for (idx = 0; idx < childCache.size(); idx++)
			{
				// Unlike the other lifecycle calls, onDestroy reaches every non-null child,
				// whether or not its view exists.
				if (childCache.get(idx) != null)
					childCache.get(idx).onDestroy();
			}
		}

		super.onDestroy();
	}
	
	// Hide the soft keyboard 
	final void hideKeyboard()
	{
		// The context must be an Activity. Without a focused view there is nothing to hide.
		InputMethodManager imm = (InputMethodManager)((Activity)context).getSystemService(Context.INPUT_METHOD_SERVICE);
		View focusedView = ((Activity)context).getCurrentFocus();
		
		if (focusedView != null)
			imm.hideSoftInputFromWindow(focusedView.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
	}	
	
	// Set the data source to be used by the controls in the list
	public void setDataSource(DataSource dataSource)
	{
		listDataSource = dataSource;
	}
	
	// Refresh the data in the list (used to refresh after changes)
	public void refresh()
	{
		// setDataSource must have been called first, otherwise listDataSource is null here.
		listDataSource.load(query);
	}

	/**
	 * A null list from getList() makes the adapter drop all row controls.
	 */
	@Override
	public void accept(DataSourceBaseObject data) 
	{
		// Data has been retrieved from datasource
		model.container.dataSource = data.getList();
		adapter.setData(model.container.dataSource);
	}
}
