/*
 * Pulls the server's info document through an XmlPullParser and writes each recognised value
 * straight into the AppConfig given to the constructor. parse walks the events once and hands
 * every element directly under the root, with its trimmed text, to set. set picks the target field
 * by element name and converts the text to a flag or a number on the way. Any parse error ends the
 * walk, but the values already written are kept.
 */
package com.velmelin.application22.editor;

import java.io.InputStream;

import org.xmlpull.v1.XmlPullParser;

import android.util.Xml;

import com.velmelin.application22.model.AppConfig;

/**
 * Reads what getinfos.php answers into the AppConfig: an XML document whose root holds one
 * element per value (serverurl, promotionenabled, promotionshowinterval, promotewaitseconds,
 * promotelink, featuredappid, featuredapptitle, featuredappmessage, featuredappicon,
 * modificationdate, formatversion, blocked), the push settings (pushcheckdelay in seconds, and
 * pushsound, a file of the app's) and the ads' settings (showbannerads, banneradid, showads,
 * showinterstitial, useappnext, appnextid). Unknown elements are passed over.
 */
public class InfoParser {

	/**
	 * Filled in place. parse returns nothing, so callers read the results from this object
	 * afterwards, and fields absent from the document keep whatever they held.
	 */
	private final AppConfig config;

	public InfoParser(AppConfig config) {
		this.config = config;
	}

	public void parse(InputStream in) {
		try {
			XmlPullParser parser = Xml.newPullParser();
			parser.setInput(in, "UTF-8");
			for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
				// Depth 2 means a direct child of the root. nextText reads that element's text and
				// leaves the parser on its end tag, so the loop's next() moves on. An element that
				// holds child elements makes nextText throw, which ends the whole parse.
				if (event == XmlPullParser.START_TAG && parser.getDepth() == 2)
					set(parser.getName(), parser.nextText().trim());
			}
		} catch (Exception e) {
			// Errors are only printed. Values set before the failure stay in the config, and
			// nothing tells the caller that the document was cut short.
			System.err.println("InfoParser: " + e);
		}
	}

	/**
	 * Non-numeric or empty text becomes 0 rather than an error, e.g. "" or "10s" gives 0. parse
	 * has already trimmed the text, so surrounding spaces do not count.
	 */
	private static long toLong(String value) {
		try {
			return Long.parseLong(value);
		} catch (NumberFormatException e) {
			return 0;
		}
	}

	private static int toInt(String value) {
		// The cast keeps the low 32 bits, so a value past the int range wraps, e.g. 4294967297
		// becomes 1.
		return (int) toLong(value);
	}

	/**
	 * A repeated element overwrites the earlier value, so the last one wins. featuredappid is the
	 * only value that tells empty text (-1) apart from unparseable text (0).
	 */
	private void set(String name, String value) {
		// Only "1" or "true", in any case, counts as set; "yes", "2" or an empty value gives
		// false.
		boolean yes = value.equals("1") || value.equalsIgnoreCase("true");
		if (name.equals("serverurl")) config.serverUrl = value;
		else if (name.equals("promotionenabled")) config.promotionEnabled = yes;
		else if (name.equals("promotionshowinterval")) config.promotionShowInterval = toInt(value);
		else if (name.equals("promotewaitseconds")) config.promoteWaitSeconds = toInt(value);
		else if (name.equals("promotelink")) config.promoteUrl = value;
		else if (name.equals("featuredappid")) config.featuredApp.id = value.equals("") ? -1 : toInt(value);
		else if (name.equals("featuredapptitle")) config.featuredApp.title = value;
		else if (name.equals("featuredappmessage")) config.featuredApp.message = value;
		else if (name.equals("featuredappicon")) config.featuredApp.iconUrl = value;
		else if (name.equals("modificationdate")) config.updateDate = toLong(value);
		else if (name.equals("formatversion")) config.formatVersion = toInt(value);
		else if (name.equals("blocked")) config.blocked = yes;
		else if (name.equals("pushcheckdelay")) config.refreshInterval = toInt(value);
		else if (name.equals("pushsound")) config.pushSound = value;
		else if (name.equals("showbannerads")) config.autoStart = yes;
		else if (name.equals("banneradid")) config.feedUrl = value;
		else if (name.equals("showads")) config.tabletLayout = yes;
		else if (name.equals("showinterstitial")) config.setPaused(yes);
		else if (name.equals("useappnext")) config.showImages = yes;
		else if (name.equals("appnextid")) config.customUrl = value;
	}
}
