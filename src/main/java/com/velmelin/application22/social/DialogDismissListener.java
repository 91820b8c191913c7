/*
 * Click handler that dismisses the dialog it holds; ShareDialog attaches it to the Done button
 * below the provider list.
 */
package com.velmelin.application22.social;

import android.app.Dialog;
import android.view.View;

class DialogDismissListener implements View.OnClickListener {
	final ShareDialog shareDialog;
	final Dialog dialog;
	
	DialogDismissListener(ShareDialog shareDialog, final Dialog dialog) {
		this.shareDialog = shareDialog;
		this.dialog = dialog;
	}
	
	@Override
	public void onClick(View v) {
		dialog.dismiss();
	}
}
