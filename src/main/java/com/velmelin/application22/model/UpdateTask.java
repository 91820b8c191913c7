/*
 * Runs the update check for UpdateManager: doInBackground works on a background thread and returns
 * one of three codes, and onPostExecute acts on that code on the main thread. The background step
 * reads the first server of the content root and fetches the app info and push news through the
 * manager. The main-thread step clears manager.running, stamps lastCheckTime, and then opens the
 * update screen or the incompatible screen, or else shows the promotion.
 */
package com.velmelin.application22.model;

import android.content.Intent;
import android.os.AsyncTask;

import com.velmelin.application22.activities.UpdateAvailableActivity;
import com.velmelin.application22.activities.UpdateAvailableIncompatibleActivity;

/**
 * The check that UpdateManager.start runs: the app info (which may block the app), the push
 * news, then whether the server has a newer definition. A newer one opens the update screen, or
 * the incompatible-update screen when its format is past what this app reads; otherwise the
 * promotion gets its turn.
 */
class UpdateTask extends AsyncTask<Void, Void, Integer> {

	/** The newest definition format this app reads. */
	static final int FORMAT_VERSION = 1;

	private static final int NO_UPDATE = 0, UPDATE = 1, INCOMPATIBLE = 2;

	private final UpdateManager manager;

	UpdateTask(UpdateManager manager) {
		this.manager = manager;
	}

	@Override
	protected Integer doInBackground(Void... unused) {
		Book book = manager.state.getContentRoot();
		// With no server nothing is fetched, and onPostExecute still shows the promotion.
		if (book.servers.isEmpty())
			return NO_UPDATE;
		String base = book.servers.get(0).baseUrl;
		AppConfig config = manager.state.getConfig();
		manager.fetchRemoteInfo(base);
		// isLoaded is read after fetchRemoteInfo returns, so it reflects that fetch; without
		// loaded info, neither the block state nor the push news is touched.
		if (!config.isLoaded())
			return NO_UPDATE;
		AppBlockPrefs.setAppUnblocked(manager.activity, !config.blocked);
		manager.fetchPushNews(base);
		// Only a strictly later date counts, so a date equal to the book's timestamp means no
		// update. For example, a format of 2 against FORMAT_VERSION 1 gives INCOMPATIBLE.
		if (config.updateDate <= book.timestamp)
			return NO_UPDATE;
		manager.lastUpdateDate = config.updateDate;
		return config.formatVersion > FORMAT_VERSION ? INCOMPATIBLE : UPDATE;
	}

	@Override
	protected void onPostExecute(Integer result) {
		manager.running = false;
		manager.lastCheckTime = System.currentTimeMillis();
		if (result == UPDATE)
			manager.activity.startActivity(new Intent(manager.activity, UpdateAvailableActivity.class));
		else if (result == INCOMPATIBLE)
			manager.activity.startActivity(new Intent(manager.activity, UpdateAvailableIncompatibleActivity.class));
		else
			manager.showPromotion();
	}

	@Override
	protected void onCancelled() {
		manager.running = false;
	}
}
