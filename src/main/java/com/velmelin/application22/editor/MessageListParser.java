/*
 * Turns the message board XML into a list of ContactMessage objects in document order. One message
 * is open at a time: it is created at a message start tag, filled from the child elements that
 * follow, and added to the list at the matching end tag. Elements outside a message are skipped.
 */
package com.velmelin.application22.editor;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.Date;

import org.xmlpull.v1.XmlPullParser;

import android.util.Xml;

import com.velmelin.application22.model.ContactMessage;

/**
 * Reads the message board page that listmsg_v2.php answers:
 * {@code <messages><message><title/><body/><author/><role/><level/><date/></message>...</messages>},
 * the date in seconds since 1970, the level the author's avatar (1 to 5), and an empty role the
 * app's manager.
 */
public class MessageListParser {

	/**
	 * Never returns null. On a parse error it returns the messages completed so far and drops the
	 * one being read and any after it.
	 */
	public ArrayList<ContactMessage> parse(InputStream in) {
		ArrayList<ContactMessage> messages = new ArrayList<ContactMessage>();
		try {
			XmlPullParser parser = Xml.newPullParser();
			parser.setInput(in, "UTF-8");
			ContactMessage message = null;
			for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
				// The end tag is handled before the START_TAG filter below, which would otherwise
				// skip it.
				if (event == XmlPullParser.END_TAG && parser.getName().equals("message")) {
					messages.add(message);
					message = null;
				}
				if (event != XmlPullParser.START_TAG)
					continue;
				String name = parser.getName();
				if (name.equals("message")) {
					message = new ContactMessage();
					// Defaults, so that a message missing its title, body, role or date still has
					// non-null values. sender and priority get no defaults here.
					message.subject = "";
					message.body = "";
					message.recipient = "";
					message.sentAt = new Date(0);
				} else if (message != null) {
					// nextText reads the child's text and moves to its end tag. An element nested
					// deeper inside the child would make nextText throw.
					String value = parser.nextText().trim();
					// level and date are parsed strictly: non-numeric text throws
					// NumberFormatException, and the outer catch turns that into the end of the
					// whole parse. The date's seconds are multiplied by 1000 as a long, e.g. 60
					// becomes 60000 ms.
					if (name.equals("title")) message.subject = value;
					else if (name.equals("body")) message.body = value;
					else if (name.equals("author")) message.sender = value;
					else if (name.equals("role")) message.recipient = value;
					else if (name.equals("level")) message.priority = Integer.parseInt(value);
					else if (name.equals("date")) message.sentAt = new Date(Long.parseLong(value) * 1000);
				}
			}
		} catch (Exception e) {
			System.err.println("MessageListParser: " + e);
		}
		return messages;
	}
}
