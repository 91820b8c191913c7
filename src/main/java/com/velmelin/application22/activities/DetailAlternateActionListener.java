/*
 * Click handler on the phonebook detail screen that runs the detail state's secondAction through
 * the shared settings' performAction, passing the state as the last argument.
 */
package com.velmelin.application22.activities;

import android.view.View;

class DetailAlternateActionListener implements View.OnClickListener {
	final PhonebookDetailActivity activity;
	DetailAlternateActionListener(PhonebookDetailActivity activity){
		this.activity = activity;
	}

	@Override
	public void onClick(View arg0) {
		activity.globalState.getSettings().performAction(activity, activity.stateData.secondAction, null,null, activity.stateData);
	}
}
