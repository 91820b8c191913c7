package com.velmelin.application22.parsing;

/**
 * What the feed parsers share.
 */
class FeedParsing {

	/**
	 * The scheme and host of a link ("http://host"), against which a feed's "/path" pictures
	 * resolve; null for no link.
	 */
	static String baseOf(String link) {
		int slash = link.indexOf('/', link.indexOf("//") + 2);
		return link.equals("") ? null : slash < 0 ? link : link.substring(0, slash);
	}
}
