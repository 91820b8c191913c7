/*
 * Click handler on the phonebook list screen that runs the phonebook state's firstAction through
 * the app settings' performAction, with the state as the last argument.
 */
package com.velmelin.application22.activities;

import android.view.View;

class PhonebookMobileActionListener implements View.OnClickListener {
	final PhonebookActivity activity;
	PhonebookMobileActionListener(PhonebookActivity activity){
		this.activity = activity;
	}

	@Override
	public void onClick(View arg0) {
		activity.appState.getSettings().performAction(activity, activity.phonebookState.firstAction, null,null, activity.phonebookState);
	}
}
