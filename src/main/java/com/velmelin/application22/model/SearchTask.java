/*
 * Runs a content search on a background thread and delivers the hits as a DataSourceList. The
 * background step turns each ContentResult into a JSON object with screenid, screentitle and
 * searchresult, then parses that array into the list. publishProgress moves delivery to the UI
 * thread, where busy is cleared and the data source is notified.
 */
package com.velmelin.application22.model;

import android.content.Context;
import android.os.AsyncTask;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

////////////////////////////////////////////////////////////////////////////////////////////////////
//
//  S E A R C H  T A S K 
//
////////////////////////////////////////////////////////////////////////////////////////////////////

class SearchTask extends AsyncTask<Void, Integer, Void>
{
	Context context;
	DataSource request;
	String searchTerm;
	DataSourceList results;
	
	public SearchTask(DataSource r, String key)
{
	context = r.getContext();
	request = r;
	searchTerm = key;
}

	@Override
	protected Void doInBackground(Void... params)
 	{
		return buildResults(params);
		}

	protected Void buildResults(Void... params)
 	{
		Book contentRoot = (AppUtils.getGlobalState(request.getContext())).getContentRoot();
		ArrayList<ContentResult> tmpResults = contentRoot.search(request.getContext(), searchTerm);

		results = new DataSourceList();
		JSONArray resultArray = new JSONArray();
		JSONObject jsn;

		if (tmpResults != null)
   	    {
   	    for (int i=0;i<tmpResults.size();i++)
   		    {
   		    // Output fields: screenid, screentitle, searchresult.
   		    ContentResult source = tmpResults.get(i);
   		    jsn = new JSONObject();
   		    
   		    try 
   			    {
   		    	jsn.put("screenid", source.pageName);
   		    	jsn.put("screentitle", contentRoot.getRenderer(request.getContext(), source.pageName).title);
   		    	
   		    	// With no label, the snippet is rebuilt from before + term + after. For example,
   		    	// "the " + "cat" + " sat" gives "the cat sat". The term is the lowercased search
   		    	// key.
   		    	if (source.label == null)
   		    		jsn.put("searchresult", source.before + searchTerm + source.after);
   		    	else
   		    		jsn.put("searchresult", source.label);
   			    }
   		    catch (JSONException e) 
				    {
					// If a put fails, the partly filled object is still added to the array.
					e.printStackTrace();
				    }
   		    
   		    resultArray.put(jsn);
   		    } 
   	    }
			
	DataSourceLoader.parseJsonArray(resultArray, results);	

	publishProgress(0); // Cannot change UI from bg thread
	return null;	
	}
			
		
		@Override 
		protected void onProgressUpdate(Integer... progress) 
		{
     		onSearchDone(progress);
		}
		
		protected void onSearchDone(Integer... progress)
 	{
		// Send updated DataSource
		request.getFetchState().busy = false;
		// The background thread filled results before calling publishProgress, so the list is
		// complete by the time it is delivered here.
		request.result = results;
		request.notifyResult();
	}	
}
