/*
 * Click handler that ignores which view was tapped and passes the activity it was built with to
 * closeAll on that activity's global settings.
 */
package com.velmelin.application22.activities;

import android.view.View;

class BlockedApplicationClickListener implements View.OnClickListener {

	final BlockedApplicationActivity activity;
	
	BlockedApplicationClickListener(BlockedApplicationActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		activity.globalState.getSettings().closeAll(activity);
	}
}
