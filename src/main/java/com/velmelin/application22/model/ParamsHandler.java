package com.velmelin.application22.model;

////////////////////////////////////////////////////////////////////////////////////////////////////
//
//  P A R A M S   H A N D L E R
//
//  Reads the sort settings and name/value parameters from the action URL, then loads the form.
//
////////////////////////////////////////////////////////////////////////////////////////////////////

public class ParamsHandler implements DataSourceHandler 
{

	@Override
	public void prepare(DataSource dataSource)
	{		
	}

	@Override
	public void load(DataSource dataSource)
	{
		DataFetchState dfs = dataSource.getFetchState();
    	
		// Extract the (optional) sort fieldname and sort order flag from the actionUrl and store them in the DataSourceQuery object.
		if (dfs.args.getParam(2) != null) 
    	    {
        	// Parameter 2 is the pair count n. Pairs sit at 3..n+2, the sort field at n+3 and its
        	// flag at n+4. For n=2: pairs at 3 and 4, field at 5, flag at 6.
        	String sortFieldName = dfs.args.getParam(Integer.parseInt(dfs.args.getParam(2))+3);
        	
        	// An empty sort field name keeps the query's current sort.
        	if (!sortFieldName.equals(""))
        	    {
        		boolean sortFlag = dfs.args.getParam(Integer.parseInt(dfs.args.getParam(2))+3+1).equals("1");
        		dataSource.sortBy(sortFieldName, sortFlag ? SortOrder.SORT_DESCENDING : SortOrder.SORT_ASCENDING);
        	    }
    	    }
    	
    	// Now extract all parameters in the clickaction
    	if (dfs.args.getParam(2) != null)
    	    {
    	    int nrParams = Integer.parseInt(dfs.args.getParam(2)); // get nr of name/value params
      	
    	    for (int i=0;i<nrParams;i++)
    		    {
    			String param = dfs.args.getParam(i+3);
    			// Parameters without '=' are skipped. The split is at the first '=', so "a=b=c"
    			// gives name "a" and value "b=c".
    			int seperatorPos = param.indexOf('=');
    			
    			if (seperatorPos != -1)
    			    {
    	        	String name = param.substring(0, seperatorPos);
    	        	String value = param.substring(seperatorPos+1);
    	      
    	    		dataSource.addParameter(name, value);
    			    }
    		    }
    	    }
    	
    	// Now continue loading the form
    	FormSender.startFormFetch(dataSource.getCallback(), dataSource, dataSource.getFetchState(), dataSource.getQuery());
	}

}
