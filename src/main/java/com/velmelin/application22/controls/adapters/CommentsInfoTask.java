/*
 * Fetches the comment count for a CommentsControl's social key from the first configured server
 * and shows it in the control's count label. The background step requests getcommentsinfo.php with
 * the app id and the URL-encoded key and parses the reply as JSON. It publishes a progress marker
 * only when result is "success". The UI step then reads numberofcomments from the stored object
 * and picks a zero, one or n wording. Any failure only logs, and the label keeps its earlier text.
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

class CommentsInfoTask extends AsyncTask<Void, String, Void> {

	/**
	 * Written on the background thread and read in applyCommentsInfo on the UI thread after
	 * publishProgress.
	 */
	JSONObject info = null;
	final CommentsControl owner;

	public CommentsInfoTask(CommentsControl owner) {
		this.owner = owner;
	}

	protected Void fetchCommentsInfo(Void... unused) {
		GlobalState gs = AppUtils.getGlobalState(owner.context);
		// The appid resource must be numeric, otherwise parseInt throws NumberFormatException and
		// the background step fails.
		int appKey = Integer.parseInt(owner.context.getString(R.string.appid));
		String url = gs.getContentRoot().servers.get(0).baseUrl+"/remoting/getcommentsinfo.php";
		
		url = url+"?appid="+appKey;

		ByteArrayOutputStream data = AppUtils.fetchUrl(url+"&socialkeystring="+URLEncoder.encode(owner.socialKey));
		// If fetchUrl returns null, parsing is skipped and nothing is published.
		if (data != null) {
			String content = data.toString();
			try {
				info = new JSONObject(content);
				if (info != null && info.getString("result").equals("success")) {
					publishProgress("datareceived");
				} else {
					Log
							.e("MakeMeDroid",
									"Invalid JSON content while retrieving comments info "
											+ content);
				}
			} catch (JSONException e) {
				Log.e("Make me Droid",
						"Invalid JSON content while retrieving comments info.");
				e.printStackTrace();
			}
		}
		return null;
	}

	/**
	 * Runs on the UI thread; only the "datareceived" marker triggers an update.
	 */
	protected void applyCommentsInfo(String... unused) {
		if (unused[0].equals("datareceived")) {
			try {
				// The count is also kept on the control, where ShowCommentsListener uses 0 to show
				// the empty text instead of the list.
				owner.commentsCount = info.getInt("numberofcomments");
				if (owner.commentsCount == 0)
					owner.commentsCountView.setText(R.string.comments_no_comment);
				else if (owner.commentsCount == 1)
					owner.commentsCountView.setText(R.string.comments_one_comment);
				else {
					// For two or more comments the number fills the format string's placeholder,
					// e.g. 5 becomes part of the n-comments text.
					String s = owner.context.getString(R.string.comments_n_comments, 
							owner.commentsCount); 
					owner.commentsCountView.setText(s);
				}
			} catch (JSONException e) {
				Log.e("Make me Droid",
						"Invalid JSON content fields while retrieving comments info.");
				e.printStackTrace();
			}
		}
	}

	@Override
	protected Void doInBackground(Void... params) {
		return fetchCommentsInfo(params);
	}

	@Override
	protected void onProgressUpdate(String[] values) {
		applyCommentsInfo(values);
	}

}
