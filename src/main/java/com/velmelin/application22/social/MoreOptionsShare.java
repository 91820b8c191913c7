/*
 * Catch-all share target that is always offered and hands the subject and note-prefixed body to
 * the system chooser, letting the user pick any app that accepts plain text.
 */
package com.velmelin.application22.social;

import android.app.Activity;
import android.content.Intent;

import com.velmelin.application22.R;

public class MoreOptionsShare implements SharingProvider {

	private Activity context = null;
	
	public MoreOptionsShare (Activity context) {
		this.context = context;
	}
	
	@Override
	public boolean isAvailable() {
		return true;
	}

	@Override
	public String getLabel() {
		// The label, like the chooser title in share, is read from resources through the activity
		// kept from construction.
		return context.getString(R.string.mmdsoc_more_options);
	}

	@Override
	public void share(final Activity context,final ShareData data) {
		//Intent for sharing
		Intent share = new Intent(Intent.ACTION_SEND);
		share.setType("text/plain");

		//Optional note placed before the body
		String note = "";
		if (!data.note.equals("")) {
			note = data.note + "\n\n";
		}		
		
		String text = note + data.body;
		
		//Sharing info
		share.putExtra(Intent.EXTRA_SUBJECT, data.subject);
		share.putExtra(Intent.EXTRA_TEXT, text);

		//Startup sharing activity
		context.startActivity(Intent.createChooser(share, this.context.getString(R.string.share)));
		
	}

	@Override
	public int getIconResId() {
		return R.drawable.icon_share;
	}


}
