/*
 * A dialog button handler that cancels its dialog whichever button was pressed, and holds a
 * comment sender.
 */
package com.velmelin.application22.controls.adapters;

import android.content.DialogInterface;

class CancelDialogListenerAlt implements DialogInterface.OnClickListener {

	final CommentSender sender;

	CancelDialogListenerAlt(CommentSender sender) {
		this.sender = sender;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.cancel();
	}

}
