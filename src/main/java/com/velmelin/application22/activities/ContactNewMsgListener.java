/*
 * Opens the new-message screen for the current state with an empty title and body, requesting a
 * result with code 0, as the row click handler does for replies.
 */
package com.velmelin.application22.activities;

import android.content.Intent;
import android.view.View;

class ContactNewMsgListener implements View.OnClickListener
{
	final ContactActivity activity;
	
	ContactNewMsgListener(final ContactActivity activity)
	{
		super();
		this.activity = activity;
	}
	
	public void onClick(final View view)
	{
		// Start the new message activity
		Intent intent = new Intent(view.getContext(), ContactTabNewMsgActivity.class);
			
		intent.putExtra("stateid", this.activity.currentState.id);
		intent.putExtra("title", "");
		intent.putExtra("message", "");
		intent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
		this.activity.startActivityForResult(intent, 0);
	}
}
