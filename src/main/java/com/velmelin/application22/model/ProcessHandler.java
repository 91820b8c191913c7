package com.velmelin.application22.model;

/**
 * Hands loading to DataSourceLoader with the data source's callback, fetch state and query.
 */
public class ProcessHandler implements DataSourceHandler 
{

	@Override
	public void prepare(DataSource dataSource)
	{	
	}

	@Override
	public void load(DataSource dataSource)
	{
		DataSourceLoader.loadDataSource(dataSource.getCallback(), dataSource, dataSource.getFetchState(), dataSource.getQuery());
	}
}
