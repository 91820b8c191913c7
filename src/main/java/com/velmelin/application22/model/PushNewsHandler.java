/*
 * handle parses the news, skips the news whose id was deleted last, stores the id, and opens the
 * news page on the UI thread with the news as its pending item. deleteNews marks the stored id as
 * deleted, so that id is skipped from then on.
 */
package com.velmelin.application22.model;

import org.json.JSONObject;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

/**
 * The push news that getpushnews.php answers: a JSON object with an "id" and the fields that the
 * "__pushnews__" page shows through $[...] templates; an empty answer, or one without id, is no
 * news. Fresh news is kept and shown on that page until the user deletes it.
 */
public class PushNewsHandler {

	static final String PAGE = "__pushnews__";

	public static void handle(String body, final Activity activity) {
		final JSONObject news;
		try {
			// Any body that is not a JSON object, including an empty one, ends here with nothing
			// stored.
			news = new JSONObject(body.trim());
		} catch (Exception e) {
			return;
		}
		String id = news.optString("id", "");
		SharedPreferences prefs = activity.getSharedPreferences(AppUtils.getPrefsName(activity), Context.MODE_PRIVATE);
		// Only the id deleted last is remembered, so news with an older deleted id would show
		// again.
		if (id.equals("") || id.equals(prefs.getString("pushNewsDeleted", "")))
			return;
		// The id is stored before the page check, so deleteNews can mark it even when the
		// definition has no news page.
		prefs.edit().putString("pushNewsId", id).commit();
		final GlobalState state = AppUtils.getGlobalState(activity);
		if (state.getContentRoot().findPage(PAGE) == null)
			return;
		// Navigation runs on the UI thread because performAction shows dialogs and starts screens.
		activity.runOnUiThread(new Runnable() {
			public void run() {
				DataSourceObject item = new DataSourceObject();
				DataSourceLoader.parseJsonObject(news, item);
				// The pending item is set before the action so that the opened page reads this
				// news.
				state.setPendingItem(item);
				state.getSettings().performAction(activity, "state:" + PAGE, null, null, null);
			}
		});
	}

	/**
	 * The news shown last is not shown again.
	 */
	public static void deleteNews(Context context) {
		SharedPreferences prefs = context.getSharedPreferences(AppUtils.getPrefsName(context), Context.MODE_PRIVATE);
		// Copies whatever id was stored last; with none stored, the deleted id becomes "".
		prefs.edit().putString("pushNewsDeleted", prefs.getString("pushNewsId", "")).commit();
	}
}
