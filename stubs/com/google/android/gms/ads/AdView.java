/*
 * Stand-in for the Google Mobile Ads SDK (an ad service, not rebuilt here): a banner view with the
 * members the app calls. Loading a request shows a plain placeholder banner with the ad unit id.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.TextView;

public class AdView extends TextView {
	private String adUnitId = "";
	private e size = e.a;

	public AdView(Context context) {
		super(context);
		setGravity(Gravity.CENTER);
	}

	public void setAdUnitId(String adUnitId) {
		this.adUnitId = adUnitId;
	}

	public void setAdSize(e size) {
		this.size = size;
	}

	/** Loads the request: the placeholder banner shows. */
	public void a(d request) {
		float density = getResources().getDisplayMetrics().density;
		setMinimumHeight(Math.round(size.height * density));
		setBackgroundColor(Color.parseColor("#FFF59D"));
		setTextColor(Color.BLACK);
		setText((request.testDevices.isEmpty() ? "Ad " : "Test ad ") + adUnitId);
	}

	/** Destroys the banner. */
	public void a() {
		setText("");
	}

	/** Pauses the banner: it takes no clicks. */
	public void b() {
		setEnabled(false);
	}

	/** Resumes the banner. */
	public void c() {
		setEnabled(true);
	}
}
