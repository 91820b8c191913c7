/*
 * Stand-in for the AppNext ad SDK (an ad service, not rebuilt here): the video interstitial. A
 * placeholder ad shows in a dialog; with no ad id the error listener is told instead.
 */
package com.appnext.appnextinterstitial;

import android.app.Activity;
import android.app.AlertDialog;

public class InterstitialManager {
	private static OnAdError errorCallback;

	public static void setOnAdErrorCallback(OnAdError callback) {
		errorCallback = callback;
	}

	public static void showInterstitial(Activity activity, String id, int mode) {
		if (id == null || id.equals("")) {
			if (errorCallback != null)
				errorCallback.adError("No ad for an empty id");
			return;
		}
		new AlertDialog.Builder(activity).setTitle("Ad").setMessage("Video ad " + id)
			.setPositiveButton(android.R.string.ok, null).show();
	}
}
