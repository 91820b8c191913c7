/*
 * Runs the page state's first configured action through the settings when the button is tapped,
 * with the activity and its state as context and no extra arguments.
 */
package com.velmelin.application22.activities;

import android.view.View;

class RssPageFirstButtonListener implements View.OnClickListener
{
	final RSSStreamPageActivity activity;
	
	RssPageFirstButtonListener(final RSSStreamPageActivity activity)
	{
		this.activity = activity;
	}
	
	@Override
	public void onClick(final View view)
	{
		// Perform the action requested
		this.activity.globalState.getSettings().performAction(this.activity, this.activity.state.firstAction, null, null, this.activity.state);
	}
}
