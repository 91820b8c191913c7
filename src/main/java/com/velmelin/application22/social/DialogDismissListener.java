package com.velmelin.application22.social;

import android.app.Dialog;
import android.view.View;

/**
 * Dismisses the share dialog when Done is tapped; nothing else closes it.
 */
class DialogDismissListener implements View.OnClickListener {
	final ShareDialog shareDialog;
	final Dialog d;
	
	DialogDismissListener(ShareDialog shareDialog, final Dialog d) {
		this.shareDialog = shareDialog;
		this.d = d;
	}
	
	@Override
	public void onClick(View v) {
		d.dismiss();
	}
}
