/*
 * Broadcast receiver for a selection screen that reloads the settings through the screen's global
 * state whenever any broadcast arrives, ignoring the intent contents.
 */
package com.velmelin.application22.activities;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class SelectItemReceiver extends BroadcastReceiver
{
	final SelectItemActivity activity;

	SelectItemReceiver(final SelectItemActivity activity)
	{
	    this.activity = activity;
	}
  
	public void onReceive(Context context, Intent intent)
	{
	    // Reload configuration data
	    this.activity.globalState.getSettings().refresh(this.activity);
	}
}
