package com.velmelin.application22.model;

////////////////////////////////////////////////////////////////////////////////////////////////////
//
//  L I S T   H A N D L E R
//
////////////////////////////////////////////////////////////////////////////////////////////////////

public class ListHandler  implements DataSourceHandler 
{

	@Override
	public void prepare(DataSource dataSource)
	{	
	}

	@Override
	public void load(DataSource dataSource)
	{
		// Loads using the data source's own callback, fetch state and query.
		DataSourceLoader.loadDataSource(dataSource.getCallback(), dataSource, dataSource.getFetchState(), dataSource.getQuery());
	}

}
