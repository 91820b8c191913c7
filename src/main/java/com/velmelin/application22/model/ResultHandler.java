package com.velmelin.application22.model;

////////////////////////////////////////////////////////////////////////////////////////////////////
//
//  R E S U L T   H A N D L E R 
//
//  The first parameter contains the path to use that is used to extract a field from the source.
//  The path uses "->" to separate nested fields and (nr) to indicate an item index in a list.
//
////////////////////////////////////////////////////////////////////////////////////////////////////

public class ResultHandler implements DataSourceHandler 
{

	@Override
	public void prepare(DataSource dataSource)
	{
	}

	@Override
	public void load(DataSource dataSource)
	{
		// First build the datasourcebaseboject that we want
		if (dataSource.getQuery().sourceData != null)
		    {
			// Parameter 0 is a findByPath path into the query's source data. A null result is
			// passed to the callback unchanged.
			DataSourceBaseObject fieldRootDso = DataSourceBaseObject.findByPath(dataSource.getFetchState().args.getParam(0), dataSource.getQuery().sourceData);
		    
		    dataSource.getCallback().accept(fieldRootDso);
		    }
		else
			{
	    	// Without source data the callback still gets a result: an empty object.
	    	DataSourceObject tmp = new DataSourceObject();
	    	dataSource.getCallback().accept(tmp);
			}
        
        // busy is cleared only after the callback has returned.
        dataSource.getFetchState().busy = false;
	}

}
