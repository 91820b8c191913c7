/*
 * Share target that sends the subject and note-prefixed body as plain text straight to one app,
 * identified by its hard-coded package name. It is offered only when that package is installed.
 */
package com.velmelin.application22.social;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;

import com.velmelin.application22.R;

public class GooglePlusShare implements SharingProvider {

	private Activity context = null;
	
	public GooglePlusShare (Activity context) {
		this.context = context;
	}

		
	@Override
	public boolean isAvailable() {
		//Verify if g+ app is installed
		try {
			// getPackageInfo throws NameNotFoundException when the package is absent, which turns
			// into false so SharingProviders leaves this target out.
			context.getPackageManager().getPackageInfo("com.google.android.apps.plus", 0);
			return true;
		} catch (PackageManager.NameNotFoundException e) {
			return false;
		}
	}

	@Override
	public String getLabel() {
		return "Google +";
	}

	@Override
	public void share(Activity context, ShareData data) {
		Intent intent = new Intent().setAction(Intent.ACTION_SEND);
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET);
		
		//Message note
		String note = "";
		if (!data.note.equals("")) {
			note = data.note + "\n\n";
		}
		String text = note + data.body;
		
	    intent.putExtra(Intent.EXTRA_SUBJECT, data.subject);
	    intent.putExtra(Intent.EXTRA_TEXT, text);
	    
	    intent.setType("text/plain");
	    // Naming the package sends the intent only to that app, with no chooser.
	    intent.setPackage("com.google.android.apps.plus");
	    
	    context.startActivity(intent);

	}

	@Override
	public int getIconResId() {
		return R.drawable.icon_googleplus;
	}

}
