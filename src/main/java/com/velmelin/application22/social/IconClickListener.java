/*
 * Click handler for the icon image of one provider row in ShareDialog; a click passes the stored
 * activity and share data to that provider's share method.
 */
package com.velmelin.application22.social;

import android.app.Activity;
import android.view.View;

class IconClickListener implements View.OnClickListener {

	final ShareDialog shareDialog;
	final SharingProvider provider;
	final Activity context;
	final ShareData data;
	
	IconClickListener (ShareDialog shareDialog, final SharingProvider provider, 
			final Activity context, final ShareData data) {
		this.shareDialog = shareDialog;
		this.provider = provider;
		this.context = context;
		this.data = data;
	}
	
	@Override
	public void onClick(View v) {
		provider.share(context, data);
	}

}
