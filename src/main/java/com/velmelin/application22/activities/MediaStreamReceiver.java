/*
 * Broadcast receiver for the stream screen that reacts to any intent by asking the shared settings
 * to refresh that activity, ignoring the intent's contents.
 */
package com.velmelin.application22.activities;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class MediaStreamReceiver extends BroadcastReceiver {
    final MediaStreamActivity activity;

	  MediaStreamReceiver(MediaStreamActivity activity){
		  this.activity = activity;
	  }

	  @Override
	  public void onReceive(Context context, Intent intent) {
	      activity.appState.getSettings().refresh(activity);
	  }
}
