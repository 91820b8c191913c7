/*
 * Broadcast receiver for the phonebook detail screen that, on any intent it receives, asks the
 * shared settings to refresh that activity; the intent's contents are not read.
 */
package com.velmelin.application22.activities;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class DetailReceiver extends BroadcastReceiver {
	final PhonebookDetailActivity activity;

	  DetailReceiver(PhonebookDetailActivity activity){
		  this.activity = activity;
	  }

	  @Override
	  public void onReceive(Context context, Intent intent) {
	    activity.globalState.getSettings().refresh(activity);
	  }
}
