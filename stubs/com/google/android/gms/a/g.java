/*
 * Stand-in for the Google Analytics SDK (an analytics service, not rebuilt here): a tracker.
 */
package com.google.android.gms.a;

import java.util.HashMap;
import java.util.Map;

public class g {
	private final String trackingId;
	private String screen = "";
	long sessionTimeout;
	boolean exceptionReporting;

	g(String trackingId) {
		this.trackingId = trackingId;
	}

	/** The session timeout, in seconds. */
	public void a(long seconds) {
		sessionTimeout = seconds;
	}

	/** Whether uncaught exceptions are reported. */
	public void a(boolean enabled) {
		exceptionReporting = enabled;
	}

	/** The screen that the next hits are about. */
	public void a(String screenName) {
		screen = screenName;
	}

	/** Sends a hit. */
	public void a(Map<String, String> hit) {
		Map<String, String> sent = new HashMap<String, String>(hit);
		sent.put("tid", trackingId);
		sent.put("cd", screen);
		synchronized (a.hits) {
			a.hits.add(sent);
		}
	}
}
