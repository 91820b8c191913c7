/*
 * Broadcast receiver for a feed article page that reloads the settings through the page's global
 * state whenever any broadcast arrives, ignoring the intent.
 */
package com.velmelin.application22.activities;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class RssPageReceiver extends BroadcastReceiver
{
	final RSSStreamPageActivity activity;

	RssPageReceiver(final RSSStreamPageActivity activity)
	{
	    this.activity = activity;
	}
  
	public void onReceive(Context context, Intent intent)
	{
	    // Reload configuration data
	    activity.globalState.getSettings().refresh(activity);
	}
}
