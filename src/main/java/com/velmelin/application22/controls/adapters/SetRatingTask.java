/*
 * Sends the user's new score for a rating control to the first configured server. On success it
 * updates the shown average and stores the score locally. doInBackground builds the request and
 * keeps the parsed reply in response, and onProgressUpdate applies that reply on the UI thread.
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

class SetRatingTask extends AsyncTask<Void, String, Void> {
	final RatingControl control;
	JSONObject response = null;
    
	public SetRatingTask(RatingControl control) {
		this.control = control;
	}

	@Override
	protected Void doInBackground(Void... params) {
		if(!AppUtils.isNetworkAvailable(control.context)) {
			publishProgress("error");
			return null;
		}
    	 
		final GlobalState runtime = AppUtils.getGlobalState(control.context);
		final int appId = Integer.parseInt(control.context.getString(R.string.appid));
		String setUrl = runtime.getContentRoot().servers.get(0).baseUrl + "/remoting/setrating.php";
		setUrl += "?appid="+appId;
		setUrl += "&socialkeystring="+URLEncoder.encode(control.socialKey);
    	 
		// The score saved before this submission is sent as oldscore, which is -1.0 when the key
		// was never rated.
		double oldRating = control.loadRating(control.socialKey);
		setUrl += "&oldscore="+oldRating;
    	 
		// newscore is the userScore that submitRating set just before execute, giving e.g.
		// "&oldscore=-1.0&newscore=4.0".
		setUrl += "&newscore="+control.userScore;
    	 
		ByteArrayOutputStream os = AppUtils.fetchUrl(setUrl);
		if(os!=null) {
			final String content = os.toString();
			try {
				response = new JSONObject(content);
    	 		// Only a reply whose result is "success" triggers the update; any other reply
    	 		// leaves the locally saved score unchanged.
    	 		if(response!=null && response.getString("result").equals("success")) {
    	 			publishProgress("success");
    	 		} else {
    	 			Log.e("AppKit", "Invalid JSON content while sending rating value " + content);
    	 		}
			} catch(JSONException e) {
				Log.e("App Kit", "Invalid JSON content while sending rating value.");
				e.printStackTrace();
			}
		}
    	 
		return null;
	}
    
	@Override
	protected void onProgressUpdate(String... progress) {
		if(progress[0].equals("success")) {
			try {
				control.averageScore = response.getDouble("averagescore");
				control.numberOfVoters = response.getInt("numberofvoters");
				control.ratingView.setRating(control.averageScore);
	        	 
				// The score is saved only after the server accepted it, so the next oldscore
				// reflects it; a missing reply field throws before this point and skips the save.
				control.saveRating(control.socialKey, control.userScore);
			} catch(JSONException e) {
				Log.e("App Kit", "Invalid JSON content fields while sending rating.");
				e.printStackTrace();
			}
		}
	}
}
