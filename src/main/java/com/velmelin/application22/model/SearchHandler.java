package com.velmelin.application22.model;

////////////////////////////////////////////////////////////////////////////////////////////////////
//
//  S E A R C H   H A N D L E R
//
//  Handles search data requests.
//
////////////////////////////////////////////////////////////////////////////////////////////////////
public class SearchHandler implements DataSourceHandler 
{
	SearchTask task;

	public SearchHandler()
{
		task = null;
}

	@Override
	public void prepare(DataSource dataSource)
	{
	}

	@Override
	public void load(DataSource dataSource)  
	{
		// The search term is lower-cased with the default locale before the task sees it.
		String key = dataSource.getQuery().searchText.toLowerCase();  // simple lower case it
		// Each load starts a new task. The previous reference is replaced, not cancelled.
		task = new SearchTask(dataSource, key);
		task.execute();
	}
}
