/*
 * Sends an up or down vote for a comment on a background thread. doInBackground builds the vote
 * URL on the first server's base URL, fetches it and parses the JSON reply into result. On a
 * success reply it saves the vote, and onProgressUpdate then copies the new totals from that same
 * result into the comment and refreshes the list. The control's voting flag is cleared once the
 * reply has been handled.
 */
package com.velmelin.application22.controls.adapters;

import android.os.AsyncTask;
import android.util.Log;

import com.velmelin.application22.R;
import com.velmelin.application22.model.AppUtils;
import com.velmelin.application22.model.GlobalState;

import java.io.ByteArrayOutputStream;

import org.json.JSONException;
import org.json.JSONObject;

class VoteTask extends AsyncTask<Void, String, Void> {

	final CommentsControl commentsControl;
	Comment comment;
	boolean up;
	/**
	 * Written on the worker thread and read in onProgressUpdate on the UI thread, only after
	 * "success" has been published.
	 */
	JSONObject result = null;

	public VoteTask(CommentsControl commentsControl, Comment comment,
			boolean up) {
		super();
		this.commentsControl = commentsControl;
		this.comment = comment;
		this.up = up;
	}

	@Override
	protected Void doInBackground(Void... none) {
		GlobalState state = AppUtils.getGlobalState(commentsControl.context);

		int appId = Integer.parseInt(commentsControl.context.getString(R.string.appid));
		// The first configured server is used; for comment 42 voted up, the query ends in
		// "?commentid=42&voteup=1".
		String voteUrl = state.getContentRoot().servers.get(0).baseUrl
					+ "/remoting/sendcommentvote.php";
		voteUrl += "?commentid=" + comment.id;
		voteUrl += "&voteup=" + (up ? "1" : "0");

		ByteArrayOutputStream baos = AppUtils.fetchUrl(voteUrl);

		// A failed fetch skips parsing and publishes nothing.
		if (baos != null) {
			String content = baos.toString();

			try {
				result = new JSONObject(content);

				if (result != null) {
					// A missing "result" field throws JSONException, which is caught below; any
					// value other than success is logged.
					if (result.getString("result").equals("success")) {
						// The vote is saved on the background thread before the UI update is
						// published.
						commentsControl.saveVote(comment, up);
						publishProgress("success");
					} else {
						Log.e("MakeMeDroid",
								"Invalid JSON content while retrieving vote response "
										+ content);
					}
				}
			} catch (JSONException e) {
				Log.e("Make me Droid",
						"Invalid JSON content while retrieving vote response.");
				e.printStackTrace();
			}
		}

		// Reached whether the reply was a success, a failure or unparseable.
		commentsControl.voting = false;

		return null;
	}

	@Override
	protected void onProgressUpdate(String... params) {
		// "success" is the only value this task publishes.
		if(params[0].equals("success")) {
			try {
				// If either count is missing, the exception is logged and the list is not
				// refreshed.
				comment.upVotes = result.getInt("votesup");
				comment.downVotes = result.getInt("votesdown");

				((CommentsAdapter) commentsControl.listView.getAdapter())
						.notifyDataSetChanged();
			} catch (JSONException e) {
				Log.e("Make me Droid",
						"Invalid JSON content fields while retrieving vote response.");
				e.printStackTrace();
			}
		}
	}

}
