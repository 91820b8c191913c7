/*
 * Stand-in for the Google Analytics SDK (an analytics service, not rebuilt here): the entry point that
 * makes a tracker for a tracking id. Every hit the app sends is recorded in hits.
 */
package com.google.android.gms.a;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import android.content.Context;

public class a {
	private static a instance;
	/** The hits sent so far, in order: each is the hit's fields, with its tracking id. */
	public static final List<Map<String, String>> hits = new ArrayList<Map<String, String>>();

	public static synchronized a a(Context context) {
		if (instance == null)
			instance = new a();
		return instance;
	}

	/** A tracker for this tracking id. */
	public g a(String trackingId) {
		return new g(trackingId);
	}
}
