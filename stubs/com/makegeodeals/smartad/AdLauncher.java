/*
 * Stand-in for the smartad fallback-ad SDK (an ad service, not rebuilt here): showAd shows a
 * plain placeholder ad in a dialog.
 */
package com.makegeodeals.smartad;

import android.app.AlertDialog;
import android.content.Context;

public class AdLauncher {

	public static void showAd(Context context, String appId) {
		new AlertDialog.Builder(context).setTitle("Ad").setMessage("Ad for application " + appId)
			.setPositiveButton(android.R.string.ok, null).show();
	}
}
