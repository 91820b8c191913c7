/*
 * Click handler on the phonebook detail screen that runs the detail state's firstAction through
 * the shared settings' performAction, passing the state itself as the last argument.
 */
package com.velmelin.application22.activities;

import android.view.View;

class DetailActionListener implements View.OnClickListener {
	final PhonebookDetailActivity activity;
	DetailActionListener(PhonebookDetailActivity activity){
		this.activity = activity;
	}

	@Override
	public void onClick(View arg0) {
		activity.globalState.getSettings().performAction(activity, activity.stateData.firstAction, null,null, activity.stateData);
	}
}
