package com.velmelin.application22.model;

import android.util.Log;

import java.util.HashMap;
import java.util.Iterator;

////////////////////////////////////////////////////////////////////////////////////////////////////
//
//  D A T A   S O U R C E   O B J E C T 
//
//  If a data source API method returns a single object instead of a list.
//
////////////////////////////////////////////////////////////////////////////////////////////////////

public class DataSourceObject extends DataSourceBaseObject
{
	public HashMap<String, DataSourceBaseObject> 		fields; // List of field objects for this object
	/**
	 * Set by resolveTemplate after its first location attempt, so gps fields are added at most
	 * once.
	 */
	boolean locationAdded;
	
	public DataSourceObject()
	{
 		locationAdded = false;
 		fields = new HashMap<String, DataSourceBaseObject>();
	}

	//=================================================================================================================
	// S U P P O R T   F O R   L I S T   I T E M S 
	//=================================================================================================================
	
	/**
	 * If we are referenced inside a list then we might point to our own data source that contains a list.
	 */
	@Override
	public DataSourceList getList()
	{
    	// With no referencePath, the "items" field is used if it holds a list. Otherwise
    	// referencePath is resolved from this object. Any non-list result gives null.
    	DataSourceList dsl = null;
 
    	if (referencePath == null) // If no referencePath we assume the default field path "items"
    	    {
    		// This assumes the convention that a list is stored in a field called "items".
    		DataSourceBaseObject dso = fields.get("items");
    	
    		if (dso != null && dso instanceof DataSourceList)
    			dsl = (DataSourceList)dso;
    	    }
    	else
    		{
    		DataSourceBaseObject dso = DataSourceBaseObject.findByPath(referencePath, (DataSourceBaseObject)this);
    		dsl = (dso instanceof DataSourceList) ? (DataSourceList)dso : null;
    		}
    
    	return dsl;
	}
	
	@Override
	public void dump()
	{
		Log.d("MakeMeDroid","DataSourceObject:");
		
		Iterator<String>  it = fields.keySet().iterator();
	
		while (it.hasNext())
		    {
			String key = it.next();
			
			Log.d("MakeMeDroid", "Key: " + key + " Value:");
			// Every field value must be non-null for the dump.
			fields.get(key).dump();
		    }
	}
}
