/*
 * Builds the push messages from the parsed answer, one NotificationItem per entry of the "items"
 * array, with missing fields left as "".
 */
package com.velmelin.application22.model;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The push messages of getpush.php's answer: {"result":"available","items":[{type,title,body,state}]}.
 */
public class NotificationList {
	public final ArrayList<NotificationItem> items = new ArrayList<NotificationItem>();

	public NotificationList(JSONObject answer) {
		// A missing or non-array "items" gives an empty list.
		JSONArray list = answer.optJSONArray("items");
		for (int i = 0; list != null && i < list.length(); i++) {
			JSONObject o = list.optJSONObject(i);
			NotificationItem item = new NotificationItem();
			// An entry that is not an object still adds an empty item, which isValid then rejects.
			if (o != null) {
				item.type = o.optString("type", "");
				item.title = o.optString("title", "");
				item.body = o.optString("body", "");
				item.state = o.optString("state", "");
			}
			items.add(item);
		}
	}
}
