/*
 * Posts one comment to the remote comment endpoint on a background thread and reports the outcome
 * on the UI thread. doInBackground builds a GET URL from the first server's base URL, the app id
 * resource, the host's social key, the device id, the author name and the comment text. It fetches
 * that URL and publishes "success" only when the JSON reply's "result" field equals "success".
 * onProgressUpdate then shows a dialog, and on success it also asks the host to reload its
 * comments.
 */
package com.velmelin.application22.controls.adapters;

import android.app.AlertDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import com.velmelin.application22.R;
import com.velmelin.application22.model.AppUtils;
import com.velmelin.application22.model.GlobalState;

import java.io.ByteArrayOutputStream;
import java.net.URLEncoder;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Sends a comment to the server.
 */
class CommentSender extends AsyncTask<Void, String, Void> {
	/**
	 * The control that started the send; it supplies the context and social key, and it is
	 * reloaded after a success.
	 */
	final CommentsControl host;
	/**
	 * Parsed reply, set on the worker thread before any progress is published.
	 */
	JSONObject response = null;
	
	String authorName;
	String commentText;
	
	public CommentSender(CommentsControl host, String authorName, String commentText) {
		this.host = host;
		this.authorName = authorName;
		this.commentText = commentText;
	}

	@Override
    protected Void doInBackground(Void... params) {

		GlobalState gs = AppUtils.getGlobalState(host.context);
		// The appid string resource must parse as an int, or NumberFormatException ends the task.
		int appId = Integer.parseInt(host.context.getString(R.string.appid));
		// Only the first configured server is used, so an empty server list throws here.
		String url = gs.getContentRoot().servers.get(0).baseUrl + "/remoting/sendcomment.php";
		url += "?appid=" + appId;
		// Each value is URL-encoded so that spaces, '&' or '=' in a name or comment cannot break
		// the query string.
		url += "&socialkeystring=" + URLEncoder.encode(host.socialKey);
		url += "&deviceid=" + URLEncoder.encode(AppUtils.getDeviceId(host.context));
		url += "&name=" + URLEncoder.encode(authorName);
		url += "&comment=" + URLEncoder.encode(commentText);
		
		// fetchUrl runs on the worker thread. A null result publishes nothing, so no dialog is
		// shown.
		ByteArrayOutputStream results = AppUtils.fetchUrl(url);
		if (results != null) {
			String content = results.toString();
			try {
				response = new JSONObject(content);
				// A reply without a "result" key throws JSONException, which publishes "failure"
				// below.
				if ((response == null) || (! response.getString("result").equals("success"))) {
					Log.e("AppBuilder", "Invalid JSON content while sending comment " + content);
					publishProgress("failure");
				} else {
					publishProgress("success");
				}
			} catch (JSONException e) {
				Log.e("App Builder", "Invalid JSON content while sending comment.");
				e.printStackTrace();
				publishProgress("failure");
			}
		}
		
        return null;
    }

    @Override
    protected void onProgressUpdate(String... progress) {
    	// Runs on the UI thread, where dialogs can be created and the host can be touched.
    	if (progress[0].equals("success")) {
			Context context = host.context;
			AlertDialog alertDialog = new AlertDialog.Builder(context).create();
			alertDialog.setTitle(R.string.request_sent);
			alertDialog.setMessage(host.context.getString(R.string.request_sent_to_app_owner));
			alertDialog.setButton("OK", new CancelDialogListener(this));
			alertDialog.show();
			// The host reloads only on the success path.
			host.loadCommentsInfo();
    	} else {
			Context context = host.context; 
			AlertDialog alertDialog = new AlertDialog.Builder(context).create();
			alertDialog.setTitle(R.string.something_happened);
			alertDialog.setMessage(host.context.getString(R.string.request_could_not_be_sent));
			// The failure path uses a different listener class and leaves the comment list
			// unchanged.
			alertDialog.setButton("OK", new CancelDialogListenerAlt(this));
			alertDialog.show();
    	}
    }
}
