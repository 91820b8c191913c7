/*
 * Reports in the background that a featured app was viewed or clicked, sending its id, the device
 * id, an action letter and the app key to each configured server in turn until one returns a
 * response.
 */
package com.velmelin.application22.activities;

import android.os.AsyncTask;
import android.util.Log;

import com.velmelin.application22.R;
import com.velmelin.application22.model.AppUtils;
import com.velmelin.application22.model.GlobalState;

import java.io.ByteArrayOutputStream;

class FeaturedAppStatTask extends AsyncTask<Void, String, Void>
{
	final PromoteAboutActivity activity;
	/**
	 * Starts at -1, but the constructor always overwrites it with the given id.
	 */
	private int featuredAppId = -1;
	private StatAction statType;
	
	public FeaturedAppStatTask(PromoteAboutActivity activity, int featId, StatAction sType)
	{
		this.activity = activity;
		this.featuredAppId = featId;
		this.statType = sType;
	}
	
	protected Void doInBackground(Void... params)
	{
		GlobalState globalState = AppUtils.getGlobalState(this.activity);
		String deviceId = AppUtils.getDeviceId(this.activity);
		String statAction = "";
		
		// VIEWED maps to v; every other value, including CLICKED, maps to c.
		if (this.statType == StatAction.VIEWED)
		{
			statAction = "v";
		}
		else
		{
			statAction = "c";
		}
		
		String appkey = this.activity.getString(R.string.app_key);
		
		for (int i = 0; i < globalState.getContentRoot().servers.size(); i++)
		{
			String url = globalState.getContentRoot().servers.get(i).baseUrl + "/remoting/sendfeatappinfo.php";
			url += "?id=" + this.featuredAppId;
			url += "&did=" + deviceId;
			url += "&a=" + statAction;
			url += "&appkey=" + appkey;
			
			ByteArrayOutputStream bo = AppUtils.fetchUrl(url);
			
			// A non-null body counts as delivered and stops the loop; the response content itself
			// is not read.
			if (bo != null)
			{
				//Succesful download
				break;
			}
			else
			{
				Log.e("MakeMeDroid", "Failed to send featured app stat");
			}
		}
		return null;
	}
	
	protected void onProgressUpdate(String... button)
	{
		
	}
}
