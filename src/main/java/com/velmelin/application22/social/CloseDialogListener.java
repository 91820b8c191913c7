/*
 * Click handler that dismisses the dialog it holds; ShareDialog attaches it to the Close button of
 * the no-content message.
 */
package com.velmelin.application22.social;

import android.app.Dialog;
import android.view.View;

class CloseDialogListener implements View.OnClickListener {
	final ShareDialog shareDialog;
	final Dialog dialog;
	
	CloseDialogListener(ShareDialog shareDialog, final Dialog dialog) {
		this.shareDialog = shareDialog;
		this.dialog = dialog;
	}
	
	@Override
	public void onClick(View v) {
		dialog.dismiss();
	}
}
