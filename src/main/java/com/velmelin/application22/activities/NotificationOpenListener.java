/*
 * Dialog button handler that passes its stored link to the notification launch activity's
 * openAction when pressed; the dialog and the button index are not used.
 */
package com.velmelin.application22.activities;

import android.content.DialogInterface;

 class NotificationOpenListener implements DialogInterface.OnClickListener {
	final NotificationLaunchActivity activity;
	final String link;
	 NotificationOpenListener(NotificationLaunchActivity activity, String link) {
	        this.activity = activity;
	        this.link = link;
	 }

	@Override
	public void onClick(DialogInterface dialog, int which) {
		    activity.openAction(link);
	}
}
