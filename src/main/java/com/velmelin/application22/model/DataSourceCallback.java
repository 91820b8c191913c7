package com.velmelin.application22.model;

////////////////////////////////////////////////////////////////////////////////////////////////////
//
//  DATA SOURCE CALLBACK - When a list/object is fetched this method is being called. 
//
////////////////////////////////////////////////////////////////////////////////////////////////////

public interface DataSourceCallback 
{
	/**
	 * result may be null; ResultHandler passes an unresolved path lookup through as is.
	 */
	void accept(DataSourceBaseObject result);
}
