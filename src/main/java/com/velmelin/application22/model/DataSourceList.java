package com.velmelin.application22.model;

import android.util.Log;

import java.util.ArrayList;

////////////////////////////////////////////////////////////////////////////////////////////////////
//
//  D A T A   S O U R C E   L I S T
//
//  Object is used if the data source API returns a list of items.
//
////////////////////////////////////////////////////////////////////////////////////////////////////

public class DataSourceList extends DataSourceBaseObject 
{
	public ArrayList<DataSourceBaseObject> 	items;  // List with items of data
	
	/**
	 * A list is its own list, so resolveTemplate falls back to its first item.
	 */
	@Override
	public DataSourceList getList()
	{
		return this;
	}
	
	/**
	 * items is never null after construction.
	 */
	public DataSourceList()
	{
		items =  new ArrayList<DataSourceBaseObject>();
	}
	
	public int count()
	{
		return items.size();
	}
	
	@Override
	public void dump()
	{
		Log.d("MakeMeDroid","DataSourceList:");
		
		// The dump recurses into every item. The logged index is 0-based, while findByPath paths
		// use 1-based indices.
		for (int i=0; i< items.size();i++)
		{
			Log.d("MakeMeDroid","List item " + i);
			items.get(i).dump();
		}
	}
}
