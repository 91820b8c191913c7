/*
 * One push message with four strings that default to "". isValid decides whether the message can
 * be used.
 */
package com.velmelin.application22.model;

/**
 * A push message: its type (MSG, APPUPDATE, EVTOFFER or OPENURL), title, body, and the page or
 * URL it opens.
 */
public class NotificationItem {
	public String type = "";
	public String title = "";
	public String body = "";
	public String state = "";

	/**
	 * A message needs a type, and all but an update need a title.
	 */
	public boolean isValid() {
		// For example, type "APPUPDATE" with an empty title passes, while "MSG" with an empty
		// title fails, and an empty type always fails.
		return !type.equals("") && (type.equals("APPUPDATE") || !title.equals(""));
	}
}
