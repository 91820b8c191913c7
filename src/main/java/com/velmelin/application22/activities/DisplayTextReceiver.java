/*
 * Broadcast receiver tied to one text display activity; any broadcast, regardless of the intent's
 * content, triggers closeAll on that activity's global settings.
 */
package com.velmelin.application22.activities;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class DisplayTextReceiver extends BroadcastReceiver {

	final DisplayTextActivity activity;
	
	DisplayTextReceiver(DisplayTextActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onReceive(Context context, Intent intent) {
		activity.globalState.getSettings().closeAll(activity);

	}
}
