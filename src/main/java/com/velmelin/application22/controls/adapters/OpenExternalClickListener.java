/*
 * Starts an ACTION_VIEW activity for the stored url from the clicked view's context.
 */
package com.velmelin.application22.controls.adapters;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;
import android.view.View;

/**
 * Opens the map in the app that shows it, with an ACTION_VIEW intent.
 */
class OpenExternalClickListener implements View.OnClickListener {
	final MapItem owner;
	final String url;

	OpenExternalClickListener(MapItem owner, String url) {
		this.owner = owner;
		this.url = url;
	}

	@Override
	public void onClick(View v) {
		try {
			v.getContext().startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
		}
		catch (ActivityNotFoundException e) {
			// When no installed app can handle the address, the click only logs under "AppForge"
			// and nothing visible happens.
			Log.e("AppForge", "No activity found for " + url);
		}
	}
}
