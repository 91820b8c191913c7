/*
 * Share target that is always offered and opens a mail app through a mailto link, with the subject
 * and the optional note plus body put into the link's query.
 */
package com.velmelin.application22.social;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.velmelin.application22.R;

public class EmailShare implements SharingProvider {

	private Activity context = null;
	
	public EmailShare (Activity context) {
		this.context = context;
	}

	@Override
	public boolean isAvailable() {
		return true;
	}

	@Override
	public String getLabel() {
		return "Email";
	}

	@Override
	public void share(final Activity context, final ShareData data) {
		//Optional note placed before the body
		String note = "";
		if (!data.note.equals("")) {
			note = data.note + "\n\n";
		}		
		
		// A note "Hi" and body "x" give "Hi", a blank line, then "x"; an empty note leaves only
		// the body.
		String m = note + data.body;
		// Subject and message are encoded into the mailto URI.
		String uri = "mailto:?subject=" + Uri.encode(data.subject) + "&body=" + Uri.encode(m);
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.setData(Uri.parse(uri));
		context.startActivity(intent);
	}

	@Override
	public int getIconResId() {
		return R.drawable.icon_email;
	}

}
