/*
 * Streams an Atom document through an XmlPullParser into a new Feed, building one FeedItem per
 * entry and adding it when that entry closes. Tags outside any entry fill the feed's own title,
 * subtitle and base link, and tags inside fill the current item. Any exception ends the parse with
 * null, so a document that is only partly readable gives no feed at all.
 */
package com.velmelin.application22.parsing;

import java.io.InputStream;
import java.util.ArrayList;

import org.xmlpull.v1.XmlPullParser;

import android.util.Xml;

import com.velmelin.application22.model.DateParser;
import com.velmelin.application22.model.Feed;
import com.velmelin.application22.model.FeedItem;

/**
 * Reads an Atom document: the feed's title, subtitle and link, and for each entry its title,
 * alternate link, summary, content, updated (or published) date and category terms.
 */
public class AtomParser {

	/**
	 * The feed, or null if the document can't be read.
	 */
	public Feed parse(InputStream in) {
		try {
			XmlPullParser parser = Xml.newPullParser();
			parser.setInput(in, null);
			Feed feed = new Feed();
			feed.title = "";
			feed.items = new ArrayList<FeedItem>();
			FeedItem item = null;
			for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
				// The close of an entry is checked before the start-tag filter, because end tags
				// are skipped after it.
				if (event == XmlPullParser.END_TAG && parser.getName().equals("entry")) {
					feed.items.add(item);
					item = null;
				}
				if (event != XmlPullParser.START_TAG)
					continue;
				String name = parser.getName();
				if (name.equals("entry")) {
					item = new FeedItem();
				} else if (name.equals("link")) {
					String rel = parser.getAttributeValue(null, "rel");
					String href = parser.getAttributeValue(null, "href");
					// Only links with no rel, or with rel alternate, count, so self links are
					// ignored. At feed level, only the first such link sets baseUrl.
					if (href != null && (rel == null || rel.equals("alternate"))) {
						if (item != null)
							item.link = href;
						else if (feed.baseUrl == null)
							feed.baseUrl = FeedParsing.baseOf(href);
					}
				} else if (name.equals("category")) {
					if (item != null && parser.getAttributeValue(null, "term") != null)
						item.categories.add(parser.getAttributeValue(null, "term"));
				} else if (item == null) {
					if (name.equals("title"))
						feed.title = parser.nextText().trim();
					else if (name.equals("subtitle"))
						feed.description = parser.nextText().trim();
				} else if (name.equals("title")) {
					item.title = parser.nextText().trim();
				} else if (name.equals("summary")) {
					item.summary = parser.nextText().trim();
				} else if (name.equals("content")) {
					item.content = parser.nextText().trim();
				} else if (name.equals("updated") || name.equals("published") && item.pubDate == null) {
					item.pubDate = DateParser.parseRssDate(parser.nextText().trim());
				}
			}
			feed.applyToItems();
			return feed;
		} catch (Exception e) {
			System.err.println("AtomParser: " + e);
			return null;
		}
	}
}
