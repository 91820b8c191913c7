/*
 * Stand-in for the Google Mobile Ads SDK (an ad service, not rebuilt here): the ad request builder.
 */
package com.google.android.gms.ads;

public class d {
	/** Builds the request. */
	public d a() {
		return this;
	}
}
