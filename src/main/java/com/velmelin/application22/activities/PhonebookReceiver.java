/*
 * Broadcast receiver for the phonebook list screen; any intent it gets makes the shared settings
 * refresh that activity, and the intent's contents are not used.
 */
package com.velmelin.application22.activities;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class PhonebookReceiver extends BroadcastReceiver {
	final PhonebookActivity activity;

	  PhonebookReceiver(PhonebookActivity activity){
		  this.activity = activity;
	  }

	  @Override
	  public void onReceive(Context context, Intent intent) {
	    activity.appState.getSettings().refresh(activity);
	  }
}
