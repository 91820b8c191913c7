/*
 * Stand-in for the Google Analytics SDK (an analytics service, not rebuilt here): the builder of a screen view hit.
 */
package com.google.android.gms.a;

import java.util.HashMap;
import java.util.Map;

public class d {
	public Map<String, String> a() {
		Map<String, String> hit = new HashMap<String, String>();
		hit.put("t", "screenview");
		return hit;
	}
}
