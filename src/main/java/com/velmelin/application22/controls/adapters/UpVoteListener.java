package com.velmelin.application22.controls.adapters;

import android.view.View;

/**
 * Sends an up vote for the comment bound to one list row through the adapter's CommentsControl,
 * which ignores repeats and votes made while another is running.
 */
class UpVoteListener implements View.OnClickListener {
	final CommentsAdapter adapter;
	final Comment comment;

	UpVoteListener(CommentsAdapter adapter, Comment comment) {
		this.adapter = adapter;
		this.comment = comment;
	}

	@Override
	public void onClick(View v) {
		adapter.owner.voteUp(comment);
	}
}
