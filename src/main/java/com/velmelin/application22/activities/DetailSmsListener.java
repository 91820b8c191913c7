/*
 * Click listener that asks the settings object to perform an "sms:" action for the detail
 * activity's contact.
 */
package com.velmelin.application22.activities;

import android.view.View;

/**
 * Writes a text message to the mobile number, through the app's sms action.
 */
class DetailSmsListener implements View.OnClickListener {
	final PhonebookDetailActivity activity;
	DetailSmsListener(PhonebookDetailActivity activity){
		this.activity = activity;
	}

	@Override
	public void onClick(View arg0) {
		// A null mobilePhone gives the text "sms:null" through string concatenation.
		activity.globalState.getSettings().performAction(activity, "sms:" + activity.contact.mobilePhone, null, null, activity.stateData);
	}
}
