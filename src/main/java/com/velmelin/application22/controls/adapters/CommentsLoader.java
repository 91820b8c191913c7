/*
 * Fetches the next page of comments for the host control and appends it to the host's list.
 * doInBackground requests getcomments.php with the app id, the social key and a start index equal
 * to the number of comments already held, then publishes "datareceived" or "error".
 * onProgressUpdate runs on the UI thread: it copies each JSON entry into a Comment, stores the
 * server's total, refreshes the list adapter and clears host.loadingMore.
 */
package com.velmelin.application22.controls.adapters;

import android.os.AsyncTask;
import android.util.Log;

import com.velmelin.application22.R;
import com.velmelin.application22.model.AppUtils;
import com.velmelin.application22.model.GlobalState;

import java.io.ByteArrayOutputStream;
import java.net.URLEncoder;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class CommentsLoader extends AsyncTask<Void, String, Void> {
	final CommentsControl host;
	JSONObject response = null;
	
	public CommentsLoader(CommentsControl host) {
		this.host = host;
	}

	@Override
    protected Void doInBackground(Void... params) {

		GlobalState gs = AppUtils.getGlobalState(host.context);
		int appId = Integer.parseInt(host.context.getString(R.string.appid));
		String url = gs.getContentRoot().servers.get(0).baseUrl + "/remoting/getcomments.php";
		url += "?appid=" + appId;
		url += "&socialkeystring=" + URLEncoder.encode(host.socialKey);
		// The start index is the current list size. With 20 comments held, the request asks for
		// entries from index 20 on.
		url += "&startindex=" + host.comments.size();
		
		ByteArrayOutputStream results = AppUtils.fetchUrl(url);
		if (results != null) {
			String content = results.toString();
			try {
				response = new JSONObject(content);
				if ((response == null) || (! response.getString("result").equals("success"))) {
					Log.e("AppBuilder", "Invalid JSON content while retrieving comments " + content);
					publishProgress("error");
				} else {
					publishProgress("datareceived");
				}
			} catch (JSONException e) {
				publishProgress("error");
				Log.e("App Builder", "Invalid JSON content while retrieving comments.");
				e.printStackTrace();
			}
		} else {
			// A failed fetch also reports "error", so the list is reset and loadingMore is
			// cleared.
			publishProgress("error");
		}
		
        return null;
    }

    @Override
    protected void onProgressUpdate(String... progress) {
    	if (progress[0].equals("datareceived")) {
			try {
				// The total is stored before any entry is parsed.
				host.maxComments = response.getInt("totalcomments");
				JSONArray comments = response.getJSONArray("comments");
				for (int ii=0; ii<comments.length(); ii++) {
					Comment comment = new Comment(host);
					comment.id = comments.getJSONObject(ii).getInt("identifier");
					comment.author = comments.getJSONObject(ii).getString("name");
					comment.text = comments.getJSONObject(ii).getString("comment");
					// creationdate is in seconds, and Date expects milliseconds. For example, 1500
					// s becomes 1500000 ms.
					comment.date = new Date(comments.getJSONObject(ii).getLong("creationdate") * 1000);
					comment.upVotes = comments.getJSONObject(ii).getInt("votesup");
					comment.downVotes = comments.getJSONObject(ii).getInt("votesdown");
					host.comments.add(comment);
				}
			} catch (JSONException e) {
				Log.e("App Builder", "Invalid JSON content fields while retrieving comments info.");
				e.printStackTrace();
			}
    	} else {
			// Any error drops all loaded comments and the total, so the next request starts from
			// index 0.
			host.comments.clear();
			host.maxComments = 0;
    	}
    	((CommentsAdapter) host.listView.getAdapter()).notifyDataSetChanged();
    	// Cleared last, on both paths, after the list has been updated.
    	host.loadingMore = false;
    }
}
