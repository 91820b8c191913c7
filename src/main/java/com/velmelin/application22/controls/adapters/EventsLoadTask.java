package com.velmelin.application22.controls.adapters;

import android.os.AsyncTask;
import android.util.Log;
import android.view.View;

import com.velmelin.application22.R;
import com.velmelin.application22.controls.MMDCustomGallery;
import com.velmelin.application22.model.AppUtils;
import com.velmelin.application22.model.GlobalState;

import java.io.ByteArrayOutputStream;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

// Loads events in a background thread. Updates the UI via onProgressUpdate() calls.
class EventsLoadTask extends AsyncTask<Void, String, Void>
{
	final EventsControl owner;
	/**
	 * Written on the background thread before publishProgress, and read by updateView on the UI
	 * thread.
	 */
	JSONObject response = null;
	
    public EventsLoadTask(EventsControl owner)
    {
       this.owner = owner;
    }
    
    @Override
    protected Void doInBackground(Void... sParams) 
    {
    	ByteArrayOutputStream stream = null;
    	boolean loaded = false;
		int idx = 0;
		GlobalState globalState = AppUtils.getGlobalState(owner.context);
		
		// Get the app key from generated strings.xml
		String strAppKey = owner.context.getString(R.string.app_key);
		
		// Servers are tried in list order. Only a null stream moves on to the next one. Any
		// response, even invalid JSON or a result other than success, ends the loop.
		while(idx < globalState.getContentRoot().servers.size())
    	{
			// Attempt to load data from server at URL
			String strURL = globalState.getContentRoot().servers.get(idx).baseUrl + "/remoting/getevents.php";
			
			// Add the app key to the request
			strURL += "?appkey=" + strAppKey;

			stream = AppUtils.fetchUrl(strURL);
    	
			if (stream == null)  // If a server URL in the servers list failed
			{
				idx++;  // Try next server on list
			}
			else   // Successfully retrieved content from server
			{
				// toString() decodes the bytes with the platform default charset.
				String strContent = stream.toString();
            
				try
				{
					response = new JSONObject(strContent);
				}
				catch (JSONException e)
				{
					Log.e("Make me Droid", "Invalid JSON content while retrieving events.");
					e.printStackTrace();
					break;
				}            	

				try
				{
					String result = response.getString("result");
	            
					// Only the exact result "success" sets content. The response is already stored
					// when updateView reads it.
					if (result.equals("success") == true)
					{
						// Update content in UI thread
						publishProgress("setcontent");
						loaded = true;
						break;
					}
					else
					{
						break;
					}
				}
				catch (JSONException e)  // Invalid JSON content
				{
					Log.e("Make me Droid", "Invalid JSON content while retrieving events.");
					e.printStackTrace();
					break;
				}            	
			}    	
    	}

    	// Every exit without success reports failure, including an empty server list and a
    	// response whose result is not "success".
    	if (loaded == false)
		{
			// Update progress field to indicate there was a problem with the content
			publishProgress("contentfailure");
		}

		return null;
    }

    @Override
    protected void onProgressUpdate(String... sValues)
    {
        updateView(sValues);
    }
    
    /**
     * Runs on the UI thread. The loading layout is hidden in every case, then either the content
     * or the empty layout is shown.
     */
    protected void updateView(String... sValues)
    {
    	String action = sValues[0];
    	
    	// Hide the loading message
    	owner.loadingLayout.setVisibility(View.GONE);
    	
		if (action.equals("setcontent") == true)
    	{
			try
			{
	    		JSONArray jsonResults = response.getJSONArray("events");
	    		
	    		// An empty events array shows the empty layout instead of the gallery.
	    		if (jsonResults.length() > 0)
	    		{
	    			// Fill the auto-scrolling gallery with the events
	    	        MMDCustomGallery gallery = (MMDCustomGallery)owner.rootLayout.findViewById(R.id.gallery);
	    	        gallery.setAutoScroll(6000);
	    	        gallery.setAdapter(new EventsAdapter(owner, jsonResults));	    	        
	    	        owner.contentLayout.setVisibility(View.VISIBLE);    			
	    		}
	    		else
	    		{
	    			owner.emptyLayout.setVisibility(View.VISIBLE);
	    		}
			}
			catch (JSONException e)
			{
				// Missing or wrongly typed fields fall back to the empty layout.
				Log.e("Make me Droid", "Invalid JSON content fields while retrieving events.");
				e.printStackTrace();
				owner.emptyLayout.setVisibility(View.VISIBLE);
			}
    	}
		else if (action.equals("contentfailure") == true)
		{
			owner.emptyLayout.setVisibility(View.VISIBLE);
		}
    }    
}
