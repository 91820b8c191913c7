/*
 * Stand-in for the Google Mobile Ads SDK (an ad service, not rebuilt here): the ad request builder.
 */
package com.google.android.gms.ads;

public class d {
	final java.util.List<String> testDevices = new java.util.ArrayList<String>();

	/** Marks a device whose ads are test ads. */
	public d b(String deviceId) {
		testDevices.add(deviceId);
		return this;
	}

	/** Builds the request. */
	public d a() {
		return this;
	}
}
