/*
 * Reloads the settings for the activity in its field on any broadcast; that field must be set
 * before one arrives.
 */
package com.velmelin.application22.activities;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class TestReceiver extends BroadcastReceiver
{
	TestActivity activity;

	public void onReceive(Context context, Intent intent)
	{
		// Reload configuration data
		activity.globalState.getSettings().refresh(activity);
	}
}
