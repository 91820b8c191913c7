/*
 * Opens the user configuration screen for the current state, passing only its id, with the
 * transition animation suppressed.
 */
package com.velmelin.application22.activities;

import android.content.Intent;
import android.view.View;

class ContactUserConfigListener implements View.OnClickListener
{
	final ContactActivity activity;
	
	ContactUserConfigListener(final ContactActivity activity)
	{
		super();
		this.activity = activity;
	}
	
	public void onClick(final View view)
	{
		// Start the user config activity
		Intent intent = new Intent(view.getContext(), ContactUserConfigActivity.class);
			
		intent.putExtra("stateid", this.activity.currentState.id);
		intent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
		// Started without a result request, unlike the message screens, so nothing comes back to
		// the contact activity.
		this.activity.startActivity(intent);
	}
}
