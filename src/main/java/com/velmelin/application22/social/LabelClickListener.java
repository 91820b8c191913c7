package com.velmelin.application22.social;

import android.app.Activity;
import android.view.View;

/**
 * Tapping a row's label starts sharing through its provider with the data captured when the dialog
 * was built.
 */
class LabelClickListener implements View.OnClickListener {
	final ShareDialog shareDialog1;
	final SharingProvider p;
	final Activity context;
	final ShareData data;
	
	LabelClickListener (ShareDialog shareDialog, final SharingProvider p, 
			final Activity context, final ShareData data) {
		this.shareDialog1 = shareDialog;
		this.p = p;
		this.context = context;
		this.data = data;
	}
	
	@Override
	public void onClick(View v) {
		p.share(context, data);
	}

}
