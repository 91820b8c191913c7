package com.velmelin.application22.model;

import android.util.Log;

////////////////////////////////////////////////////////////////////////////////////////////////////
//
//  D A T A   S O U R C E   V A L U E
//
//  Contains a simple value
//
////////////////////////////////////////////////////////////////////////////////////////////////////

public class DataSourceValue extends DataSourceBaseObject 
{
	/**
	 * gpslat and gpslong are stored here as Double values.
	 */
	public Object value;

	@Override
	public String toString()
	{
		// value must be non-null for toString and dump, since both call value.toString().
		return value.toString();
	}
	
	public DataSourceValue(Object v)
	{
		value = v;
	}
	
	@Override
	public void dump()
	{
    	Log.d("MakeMeDroid",toString());
	}
}
