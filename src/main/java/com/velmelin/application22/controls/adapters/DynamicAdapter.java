package com.velmelin.application22.controls.adapters;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.velmelin.application22.R;
import com.velmelin.application22.controls.MMDTextView;
import com.velmelin.application22.model.DataSourceList;
import com.velmelin.application22.model.DataSourceObject;

import java.util.Map;

// Adapts data values to items in listview
// Attached to a dynamic list control
class DynamicAdapter extends BaseAdapter
{
	/**
	 * Rows are backed by owner.childCache, one control per data item, created in setData. data
	 * stays null until the first delivery.
	 */
	final DynamicListControl owner;
	private Activity activity;
	private DataSourceList data = null;
	private TextView loadingView = null;
	private View placeholderView = null;
	/**
	 * Saved state passed to every row control's createView.
	 */
	private Bundle bundle = null;
	
	// Constructor to set the activity context and a bundle of saved data
	public DynamicAdapter(DynamicListControl owner, Activity a, Bundle b)
	{
        super();
        this.owner = owner;
        activity = a;
        bundle = b;
	}

	// Stores data supplied from the data source. After the data is loaded, controls
	// are created for it and bound to the objects within the data.
	public void setData(DataSourceList d)
	{
		// data is stored before the data source check, so getCount and getItem see it even when no
		// controls are created.
		data = d;
        
		if (owner.dataSource == null)  // Check if a datasource has been set
		{
			Log.w("MakeMeDroid", "No data source data. Not showing any dynamic item");
			return;
		}
		
        // A null list clears every row control, so the next non-null list rebuilds them from index
        // 0.
        if (data == null)  // No data found
        {
        	// Erase the controls bound to data
        	// Clear clears the list but doesn't free it
        	owner.childCache.clear();
        }
        else
        {
	        // Add controls for each data item in the data set
	        for (int idx = owner.childCache.size(); idx < data.items.size(); idx ++)
	        {
	        	// Controls are only appended, starting at the current childCache size. For
	        	// example, 20 existing controls and 30 items create controls for items 20 to 29
	        	// only.
	        	ControlItem controlItem = owner.listModel.children.get(2).createView(owner.context);
	            // The parent is set before the control is added and bound.
	            controlItem.parent = owner;			
	        	owner.childCache.add(controlItem);
	        	controlItem.setDataSource(new DataSourceObject().mergeFrom(owner.dataSource).mergeFrom(data.items.get(idx)));
	        }
        }

        // Update the adapter contents
		notifyDataSetChanged();  
	}
	
	/**
	 * With 20 of 50 items loaded this returns 21, and the last row is the loading message. With no
	 * data source, or no data and no load running, only the message row is shown. While a first
	 * load runs there are no rows.
	 */
	@Override
	public int getCount() 
	{
		// Return 1 list item to display the gettingcontent message if no datasource yet set by screen
		if (owner.listDataSource == null)
		{
			return 1;
		}
		
		// If no data yet retrieved, return 1 list item to display the gettingcontent message
		if (data == null)
		{
        	if (owner.listDataSource.isLoaded() == true)
        		return 0;
        	
    		return 1;
		}
		else if (data.count() < owner.listDataSource.totalCount)
		{  // Return 1 extra list item to display gettingcontent message at end of list
			return data.count() + 1;  
		}
		    			
		// Return number of data items
		return data.count();
	}

	@Override
	public Object getItem(int position) 
	{
		// Returns null for the loading row and whenever data is null.
		if (data == null || position >= data.count())
			return null;
			
		// Return the data item at the specified position
		return data.items.get(position);
	}

	@Override
	public long getItemId(int position) 
	{
		return 0;
	}

	// Map data and controls to list view items. The controls in the data list have been
	// created in advance and each mapped to a listview item.
	@Override
	public View getView(int position, View convertView, ViewGroup parent) 
	{
		// When loading is true and a data source is set, getCount returns 0 for null data, so data
		// is not null in the first branch.
		ControlItem controlItem;		
		View itemView;
		
		// The item at position data.count() is the extra 'gettingcontent' list item
		if (owner.listDataSource != null && owner.listDataSource.isLoaded() == true && position != data.count())
		{
			controlItem = owner.childCache.get(position);
		
			// Check if controlItem is already bound to another view
			for (Map.Entry<View, ControlItem> entry : owner.itemControls.entrySet())
			{
				// A control may sit in only one itemControls entry, so its old view entry is
				// removed before it gets a new view. The loop breaks right after the removal and
				// does not continue on the changed table.
				if (controlItem.equals(entry.getValue()) == true)  // If controlItem has been previously used for a different view
				{
					ControlItem entryItem = entry.getValue();
					owner.itemControls.remove(entry.getKey());  // Remove this component from the table
					entryItem.onPause();
					entryItem.onResume();
					break;
				}
			}

			// Create view from control row control
			controlItem.createView(parent, bundle);
			itemView = controlItem.getView();
			
			// Every row view gets the same id.
			itemView.setId(R.id.selectitemlistitem);

			// If a control was previously bound to the recycled view, remove this pair of view and control from dictionary 
			if (convertView != null)
			{
				// A recycled view's old pairing is dropped so that the table does not keep two
				// entries for one view.
				ControlItem entryOld = owner.itemControls.get(convertView);
				
				if (entryOld != null)
				{
					owner.itemControls.remove(convertView);
					entryOld.onPause();
					entryOld.onResume();
				}
			}

			owner.childCache.get(position).onStart();
			owner.childCache.get(position).onStop();
			
			// Keep the children of this view from taking focus
			if (itemView instanceof ViewGroup)
			{
				((ViewGroup)itemView).setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
			}
			
			// Register the view with its control
			owner.itemControls.put(itemView, controlItem);
				
			return itemView;
		}
		
		// Check if more items have to be loaded from data source
        if (data != null && owner.listDataSource.isLoading() == false && position == data.count())
        {
	        // Reaching the trailing loading row requests the next page, as long as no page is
	        // being fetched. accept() later calls setData with the longer list.
	        owner.listDataSource.loadNextPage();
        }
        
        // Return the view that displays the message to indicate a page is being loaded
		if (loadingView == null)
		{
			// Created once and returned for every loading row.
			loadingView = new MMDTextView(owner.context);
			loadingView.setText(R.string.gettingcontent);
			loadingView.setGravity(Gravity.CENTER);                  			
			loadingView.setLayoutParams(new AbsListView.LayoutParams(
					AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.WRAP_CONTENT));
		}
		
		return loadingView;
	}
}
