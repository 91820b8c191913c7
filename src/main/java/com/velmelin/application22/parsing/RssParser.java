/*
 * Streams an RSS document through an XmlPullParser into a new Feed, building one FeedItem per item
 * and adding it when the item closes. Tags outside items describe the channel, and tags inside
 * fill the current item. Any exception gives null rather than a partial feed.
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
 * Reads an RSS 2.0 document: the channel's title, description and link, and for each item its
 * title, link, description (the summary), content:encoded, pubDate, categories and picture (an
 * image enclosure, media:content or media:thumbnail).
 */
public class RssParser {

	/**
	 * The feed, or null if the document can't be read.
	 */
	public Feed parse(InputStream in) {
		try {
			XmlPullParser parser = Xml.newPullParser();
			// With namespace processing off, names keep their prefixes, which the "media:content"
			// and "content:encoded" comparisons below rely on.
			parser.setFeature(XmlPullParser.FEATURE_PROCESS_NAMESPACES, false);
			parser.setInput(in, null);
			Feed feed = new Feed();
			feed.title = "";
			feed.items = new ArrayList<FeedItem>();
			FeedItem item = null;
			for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
				if (event == XmlPullParser.END_TAG && parser.getName().equals("item")) {
					feed.items.add(item);
					item = null;
				}
				if (event != XmlPullParser.START_TAG)
					continue;
				String name = parser.getName();
				if (name.equals("item")) {
					item = new FeedItem();
				} else if (name.equals("enclosure") || name.equals("media:content") || name.equals("media:thumbnail")) {
					String type = parser.getAttributeValue(null, "type");
					// The first picture of an item that has an image type or no type wins; later
					// enclosures or thumbnails are ignored.
					if (item != null && item.imageUrl.equals("") && (type == null || type.startsWith("image")))
						item.imageUrl = parser.getAttributeValue(null, "url");
				} else if (item == null) {
					// Only the first title outside items is kept, so a later one, such as a
					// channel image's title, does not replace it. A later description, though,
					// replaces an earlier one.
					if (name.equals("title") && feed.title.equals(""))
						feed.title = parser.nextText().trim();
					else if (name.equals("description"))
						feed.description = parser.nextText().trim();
					else if (name.equals("link") && feed.baseUrl == null)
						feed.baseUrl = FeedParsing.baseOf(parser.nextText().trim());
				} else if (name.equals("title")) {
					item.title = parser.nextText().trim();
				} else if (name.equals("link")) {
					item.link = parser.nextText().trim();
				} else if (name.equals("description")) {
					item.summary = parser.nextText().trim();
				} else if (name.equals("content:encoded")) {
					item.content = parser.nextText().trim();
				} else if (name.equals("pubDate")) {
					item.pubDate = DateParser.parseRssDate(parser.nextText().trim());
				} else if (name.equals("category")) {
					// Each category element adds one entry, so an item may get several.
					item.categories.add(parser.nextText().trim());
				}
			}
			feed.applyToItems();
			return feed;
		} catch (Exception e) {
			System.err.println("RssParser: " + e);
			return null;
		}
	}
}
