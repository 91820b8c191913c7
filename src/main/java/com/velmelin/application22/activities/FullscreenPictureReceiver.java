/*
 * Broadcast receiver for one fullscreen picture activity; any received broadcast, regardless of
 * intent, calls closeAll through the activity's appState settings rather than a globalState field.
 */
package com.velmelin.application22.activities;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class FullscreenPictureReceiver extends BroadcastReceiver {

	final FullscreenPictureViewActivity activity;
	
	FullscreenPictureReceiver(FullscreenPictureViewActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		activity.appState.getSettings().closeAll(activity);
	}
}
