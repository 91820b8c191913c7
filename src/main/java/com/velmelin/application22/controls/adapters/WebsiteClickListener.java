/*
 * Starts whichever app handles a VIEW intent for its URI; event rows use it for web links, geo:
 * addresses and tel: numbers.
 */
package com.velmelin.application22.controls.adapters;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;
import android.view.View;

class WebsiteClickListener implements View.OnClickListener {

	final EventsAdapter owner;
	final String url;

	WebsiteClickListener(EventsAdapter owner, String url) {
		this.owner = owner;
		this.url = url;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
		try {
			owner.owner.context.startActivity(intent);
		}
		catch (ActivityNotFoundException e) {
			Log.e("AppForge", "No activity found for website action " + url);
		}
	}
}
