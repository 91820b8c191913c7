/*
 * Feeds a CommentsControl's comments list into a ListView and appends a trailing loading row while
 * more comments may exist. When that row is shown, loadMoreComments runs, but only while
 * loadingMore is false, so a scroll does not start a second load. Each comment row shows the
 * author, text, date and net score, wires up the vote listeners, and dims or highlights itself
 * according to its score.
 */
package com.velmelin.application22.controls.adapters;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velmelin.application22.R;
import com.velmelin.application22.controls.MMDTextView;

class CommentsAdapter extends BaseAdapter {

	final CommentsControl owner;
	final LayoutInflater inflater;
	int dimTextColor;
	int textColor;

	public CommentsAdapter(CommentsControl owner) {
		super();
		this.owner = owner;
		inflater = (LayoutInflater) owner.context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		dimTextColor = Color.parseColor("#BBBBBB");
		textColor = Color.parseColor("#000000");
	}

	/**
	 * Built once and returned for every loading row, so repeated scrolls to the end reuse one
	 * view.
	 */
	private TextView loadingView = null;

	@Override
	public View getView(int position, View view, ViewGroup parent) {
		View v = view;

		// The extra row sits at index comments.size() when maxComments is -1 or fewer comments
		// than maxComments are loaded; e.g. with 10 loaded and maxComments 25 the list has 11 rows
		// and row 10 is this placeholder.
		if (position == owner.comments.size()
				&& (owner.maxComments == -1 || owner.comments.size() < owner.maxComments)) {

			if (!owner.loadingMore)
				owner.loadMoreComments();

			// Still loading
			if (loadingView == null) {
				loadingView = new MMDTextView(owner.context);
				loadingView.setText(R.string.gettingcontent);
				loadingView.setTextColor(Color.parseColor("#000000"));
				loadingView.setGravity(Gravity.CENTER);
				loadingView.setLayoutParams(new AbsListView.LayoutParams(
						AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.WRAP_CONTENT));
			}
			return loadingView;
		} else {
			Comment comment = owner.comments.get(position);

			// A recycled view is reused only if it is a LinearLayout, so the loading TextView is
			// never filled as a comment row.
			if (v == null || !(v instanceof LinearLayout)) {
				v = inflater.inflate(R.layout.comment_list_item, parent, false);
			}
			final TextView name = (TextView) v.findViewById(R.id.name);
			name.setText(comment.author);

			final TextView comm = (TextView) v.findViewById(R.id.comment);
			comm.setText(comment.text);

			final TextView time = (TextView) v.findViewById(R.id.date);
			time.setText(comment.date.toLocaleString());

			final TextView score = (TextView) v.findViewById(R.id.score);
			score.setText((comment.upVotes - comment.downVotes) + "");

			final ImageView upVote = (ImageView) v.findViewById(R.id.voteUp);
			// New listeners are attached on every bind because a recycled row may now show a
			// different comment.
			upVote.setOnClickListener(new UpVoteListener(this, comment));
			final ImageView downVote = (ImageView) v.findViewById(R.id.voteDown);
			downVote.setOnClickListener(new DownVoteListener(this, comment));

			// A net score below -1 (e.g. 1 up and 3 down gives -2) greys all four texts; a score
			// of -1 or more uses black.
			if (comment.upVotes - comment.downVotes < -1) {
				name.setTextColor(dimTextColor);
				comm.setTextColor(dimTextColor);
				score.setTextColor(dimTextColor);
				time.setTextColor(dimTextColor);
			} else {
				name.setTextColor(textColor);
				comm.setTextColor(textColor);
				score.setTextColor(textColor);
				time.setTextColor(textColor);
			}
			// A net score above 2 (e.g. 3) tints the row green; otherwise the background is reset
			// to transparent so a recycled row does not keep an earlier tint.
			if (comment.upVotes - comment.downVotes > 2) {
				v.setBackgroundColor(Color.parseColor("#BFE899"));
			} else
				v.setBackgroundColor(0x0);

		}
		return v;

	}

	@Override
	public int getCount() {
		// Adds one for the loading row under the same condition getView tests, so the two
		// conditions must change together.
		return owner.comments.size() + (owner.maxComments == -1 || owner.comments.size() < owner.maxComments ? 1 : 0);
	}

	@Override
	public Object getItem(int position) {
		return owner.comments.get(position);
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}
}
