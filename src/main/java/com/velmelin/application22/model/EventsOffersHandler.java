/*
 * Loads the events and offers data source from the first configured server's listeventsoffers
 * endpoint, passing the account and app key from string resources. With no server configured, it
 * clears the busy flag and notifies an empty DataSourceObject at once. Otherwise it stores an
 * ActionUrl in the fetch state and hands loading to DataSourceLoader.
 */
package com.velmelin.application22.model;

import android.content.Context;
import android.util.Log;

import com.velmelin.application22.R;

////////////////////////////////////////////////////////////////////////////////////////////////////
//
//  Events/Offers  H A N D L E R
//
//  Loads the events and offers list from the first server URL.  
//
////////////////////////////////////////////////////////////////////////////////////////////////////

public class EventsOffersHandler implements DataSourceHandler
{
	/**
	 * Nothing to prepare, since load builds the URL itself.
	 */
	@Override
	public void prepare(DataSource dataSource)
	{
	}

	@Override
	public void load(DataSource dataSource)
	{
		Context c = dataSource.getContext();
		DataFetchState d = dataSource.getFetchState();
		
		 // Extract first server URL
        GlobalState ap = AppUtils.getGlobalState(c);

        if (ap.getContentRoot().servers.size() == 0)
            {
            Log.e("MakeMeDroid","No server URL available to fetched the events and offers data source!");
            // Busy is cleared before notifying so that the source is not left marked as fetching.
            d.busy = false;
            dataSource.result = new DataSourceObject();
            dataSource.notifyResult();
        	}
        else
        	{
            String url = ap.getContentRoot().servers.get(0).baseUrl + "/remoting/listeventsoffers.php?account=" + c.getString(R.string.account) + "&appkey=" + c.getString(R.string.app_key);
            // The URL is wrapped as "json:" + url + "|" before it is given to ActionUrl.
            String encodedUrl = "json:" + url + "|";
            d.args = new ActionUrl(encodedUrl);
    		
    		DataSourceLoader.loadDataSource(dataSource.getCallback(), dataSource, d, dataSource.getQuery());
        	}
    }
	
}
