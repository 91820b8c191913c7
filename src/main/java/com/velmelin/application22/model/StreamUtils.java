/*
 * Finds the first stream address in a playlist text by trying regular expressions for pls, asx and
 * m3u in turn.
 */
package com.velmelin.application22.model;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Reads the stream address out of a playlist body.
 */
public class StreamUtils {

	private static final Pattern PLS = Pattern.compile("(?im)^\\s*File\\d+\\s*=\\s*(\\S+)");
	private static final Pattern ASX = Pattern.compile("(?i)<ref\\s+href\\s*=\\s*\"([^\"]+)\"");
	/**
	 * Takes the first line that starts with a scheme followed by "://", so comment lines and plain
	 * paths are skipped.
	 */
	private static final Pattern M3U = Pattern.compile("(?m)^\\s*([a-zA-Z][a-zA-Z0-9+.-]*://\\S+)");

	/**
	 * The first stream URL of a pls, asx or m3u playlist; null if the body names none.
	 */
	public static String extractStreamUrl(String body) {
		if (body == null)
			return null;
		// The order matters: a pls or asx match wins even if an m3u-like URL line appears earlier
		// in the body.
		for (Pattern p : new Pattern[] { PLS, ASX, M3U }) {
			Matcher m = p.matcher(body);
			if (m.find())
				return m.group(1).trim();
		}
		return null;
	}
}
