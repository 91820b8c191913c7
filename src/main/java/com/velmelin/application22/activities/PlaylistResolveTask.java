/*
 * Works out on a background thread what to feed the video view. If the stream's MIME type names a
 * playlist format, it tries the activity's local stream; otherwise it sets the raw URL as the path
 * and posts the start to the view.
 */
package com.velmelin.application22.activities;

import android.os.AsyncTask;
import android.util.Log;

import com.velmelin.application22.model.AppUtils;

import org.json.JSONObject;

class PlaylistResolveTask extends AsyncTask<Void, String, Void> {
	final MediaStreamActivity activity;
	public PlaylistResolveTask(MediaStreamActivity activity) {
    	super();
    	this.activity = activity;
	}
	JSONObject json = null;

	  @Override
	  protected Void doInBackground(Void... unused) {
		  
		boolean play = false;

		// When no MIME type is found, the playlist step is skipped and the raw URL is used.
		String mime = AppUtils.getMimeType(activity.streamUrl);
		if (mime != null) {
			Log.d("AppBuilder","Read mime type: " + mime);
			if (mime.contains("pls") || mime.contains("m3u") || mime.contains("asx") || mime.contains("url")) {
				// Try the playlist first; if that fails, fall back on the raw url
				play = activity.tryLocalStream();
			}
		}
		
		if (!play) {
			// localPath is set before posting because VideoStartRunnable reads it when it runs.
			activity.localPath = activity.streamUrl;
			// Posting moves setVideoPath and start onto the UI thread, since this worker must not
			// touch the view.
			activity.videoView.post(new VideoStartRunnable(this));
		}
		
		publishProgress("done");
	    return null;
	     
	  }

	  @Override
	  protected void onProgressUpdate(String... completed) {
		  if (completed[0].equals("done")) {
			  
		  }
	  }

}
