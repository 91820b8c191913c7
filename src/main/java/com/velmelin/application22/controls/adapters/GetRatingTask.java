/*
 * Fetches the current average rating and voter count for a rating control's social key from the
 * first configured server, then shows the result. doInBackground makes the request off the UI
 * thread and keeps the parsed reply in response. onProgressUpdate runs on the UI thread and copies
 * the reply's fields into the control.
 */
package com.velmelin.application22.controls.adapters;

import android.os.AsyncTask;
import android.util.Log;

import com.velmelin.application22.R;
import com.velmelin.application22.model.AppUtils;
import com.velmelin.application22.model.GlobalState;

import java.io.ByteArrayOutputStream;
import java.net.URLEncoder;

import org.json.JSONException;
import org.json.JSONObject;

class GetRatingTask extends AsyncTask<Void, String, Void> {
	final RatingControl control;
	JSONObject response = null;
    
	public GetRatingTask(RatingControl control) {
		this.control = control;
	}

	@Override
	protected Void doInBackground(Void... params) {
		// Without a network it publishes "error", which onProgressUpdate ignores, so the control
		// keeps its current values.
		if(!AppUtils.isNetworkAvailable(control.context)) {
			publishProgress("error");
			return null;
		}
    	 
		final GlobalState runtime = AppUtils.getGlobalState(control.context);
		final int appId = Integer.parseInt(control.context.getString(R.string.appid));
		// The request goes to servers.get(0), with appid and the URL-encoded social key as query
		// parameters.
		String getUrl = runtime.getContentRoot().servers.get(0).baseUrl + "/remoting/getrating.php";
		getUrl += "?appid="+appId;
		getUrl += "&socialkeystring="+URLEncoder.encode(control.socialKey);
    	 
		ByteArrayOutputStream os = AppUtils.fetchUrl(getUrl);
		if(os!=null) {
			final String content = os.toString();
			try {
				response = new JSONObject(content);
				// Only a reply whose result field equals "success" is published; any other reply,
				// and any parse failure, is only logged.
				if(response!=null && response.getString("result").equals("success")) {
					publishProgress("ratingreceived");
				} else {
					Log.e("AppKit", "Invalid JSON content while retrieving rating value " + content);
				}
			} catch(JSONException e) {
				Log.e("App Kit", "Invalid JSON content while retrieving rating value.");
				e.printStackTrace();
			}
		}
		return null;
	}
    
	@Override
	protected void onProgressUpdate(String... progress) {
		if(progress[0].equals("ratingreceived")) {
			try {
				control.averageScore = response.getDouble("averagescore");
				control.numberOfVoters = response.getInt("numberofvoters");
				control.ratingView.setRating(control.averageScore);
    	 } catch(JSONException e) {
    		 Log.e("App Kit", "Invalid JSON content fields while retrieving rating.");
    		 e.printStackTrace();
    	 }
		}
	}
}
