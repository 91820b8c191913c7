/*
 * Broadcast receiver for an HTML screen that reloads the settings through the screen's global
 * state whenever any broadcast arrives, ignoring the intent.
 */
package com.velmelin.application22.activities;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class ShowHtmlReceiver extends BroadcastReceiver
{
	final ShowHTMLActivity activity;

	ShowHtmlReceiver(final ShowHTMLActivity activity)
	{
	    this.activity = activity;
	}
  
	public void onReceive(Context context, Intent intent)
	{
	    // Reload configuration data
	    activity.globalState.getSettings().refresh(activity);
	}
}
