package com.velmelin.application22.model;

import java.util.ArrayList;

////////////////////////////////////////////////////////////////////////////////////////////////////
//
//  D A T A  S O U R C E   Q U E R Y
//
//  This class is used a bag of a query definition. Can contain a search text, filter, 
//  category filter and the sort order.
//
////////////////////////////////////////////////////////////////////////////////////////////////////

public class DataSourceQuery 
{
	public String 				 searchText;   // Search text
	public String 				 category; 	   // Filter category
	public SortOrder			 sortOrder;    // Sort order for the query.
	public DataSourceBaseObject sourceData;   // Source data for this query
	public ArrayList<NameValuePair> filters;  // list of filters  

	/**
	 * Fixed page size of 10 items, not settable per query.
	 */
	public final int pageSize = 10;           // Internal use for paging.
	
	/**
	 * Defaults are empty strings, ascending order and an empty filter list. Only sourceData starts
	 * null.
	 */
	public DataSourceQuery()
       {
        searchText = "";
        category = "";
        sortOrder = SortOrder.SORT_ASCENDING;
        sourceData = null;
        filters = new ArrayList<NameValuePair>();
       }
}
