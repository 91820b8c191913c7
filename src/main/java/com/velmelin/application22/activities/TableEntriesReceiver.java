/*
 * Broadcast receiver for a table entries screen that reloads the settings through the screen's
 * global state whenever any broadcast arrives, whatever the intent carries.
 */
package com.velmelin.application22.activities;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class TableEntriesReceiver extends BroadcastReceiver
{
	final TableEntriesActivity activity;
	
	TableEntriesReceiver(final TableEntriesActivity activity)
	{
		super();
		this.activity = activity;
	}
	
	public void onReceive(final Context context, final Intent intent)
	{
		// Reload configuration data
		this.activity.globalState.getSettings().refresh(this.activity);
	}
}
