/*
 * Handles a tap on a promotion entry: it records the click against its position through the
 * activity, then opens the configured promoteUrl in whatever app handles ACTION_VIEW.
 */
package com.velmelin.application22.activities;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

class PromoteLinkListener implements android.view.View.OnClickListener {
	final int position;
	final PromoteAboutActivity activity;
	PromoteLinkListener(PromoteAboutActivity activity, int position){
		this.activity = activity;
		this.position = position;
	}

	@Override
	public void onClick(View arg0) {
		
		// Recording comes first, so the click is counted even if opening the link then fails.
		activity.recordClick(position);
		
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.setData(Uri.parse(activity.globalState.getConfig().promoteUrl));
		
		activity.startActivity(intent);
	}
}
