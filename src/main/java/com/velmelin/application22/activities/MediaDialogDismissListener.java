/*
 * Dialog button handler that dismisses the dialog whichever button was pressed, without touching
 * the media activity it holds.
 */
package com.velmelin.application22.activities;

import android.content.DialogInterface;

class MediaDialogDismissListener implements DialogInterface.OnClickListener {

	final MediaStreamActivity activity;
	
	MediaDialogDismissListener(MediaStreamActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
