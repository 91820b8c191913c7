/*
 * Fills the shared GlobalState in a fixed order: config, the parsed content root, settings,
 * navigation and session, then sharing, analytics and the background service. The session starts
 * and the first page opens only after the block check passes. The restart flag links the broadcast
 * to onActivityResult, which either reopens the first page or finishes this activity.
 */
package com.velmelin.application22.activities;

import java.io.FileInputStream;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;

import com.velmelin.application22.R;
import com.velmelin.application22.editor.AppState;
import com.velmelin.application22.model.AppBlockPrefs;
import com.velmelin.application22.model.AppConfig;
import com.velmelin.application22.model.AppUtils;
import com.velmelin.application22.model.Analytics;
import com.velmelin.application22.model.AnalyticsProvider;
import com.velmelin.application22.model.BackgroundServiceBridge;
import com.velmelin.application22.model.DialogController;
import com.velmelin.application22.model.GlobalState;
import com.velmelin.application22.model.NavigationState;
import com.velmelin.application22.model.ResourceDeployer;
import com.velmelin.application22.model.UpdateManager;
import com.velmelin.application22.services.AppBackgroundService;
import com.velmelin.application22.social.ShareHelper;

/**
 * The app's start: it unpacks the bundled definition (once per version), reads it, sets up the
 * app's state and services, checks that the app is not blocked, starts the update check and
 * opens the definition's first page. It stays below the screens: when they close in cascade it
 * closes too, and after an update (the Restart broadcast) it opens the first page again.
 */
public class StartActivity extends Activity {
	/**
	 * Written by the receiver and read in onActivityResult; registered without a Handler,
	 * onReceive runs on the main thread, the same thread as the lifecycle callbacks.
	 */
	boolean restarting = false;

	private final BroadcastReceiver restartReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			restarting = true;
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ResourceDeployer.deployConfigResources(this);
		GlobalState state = AppUtils.getGlobalState(this);
		state.setConfig(new AppConfig(this));
		// Any failure to open or parse the definition is rethrown unchecked, so the activity never
		// goes on without a content root.
		try {
			state.setContentRoot(new AppState(new FileInputStream(AppUtils.getConfigPath(getString(R.string.app_key)))).read());
		} catch (Exception e) {
			throw new IllegalStateException("The bundled app definition can't be read", e);
		}
		state.setSettings(new DialogController(this));
		state.setNavigation(new NavigationState());
		state.setSession(new UpdateManager(this));
		ShareHelper.init(this);
		Analytics.setProvider(AnalyticsProvider.GOOGLE_ANALYTICS);
		startService(new Intent(this, AppBackgroundService.class));
		BackgroundServiceBridge.bindService(this);
		// Not exported, so only broadcasts from this app reach the receiver; onDestroy unregisters
		// it again.
		registerReceiver(restartReceiver, new IntentFilter("com.velmelin.application22.Restart"), Context.RECEIVER_NOT_EXPORTED);
		// A blocked app skips the session start and the first page; when the blocking screen
		// returns, onActivityResult finishes this activity unless a restart was broadcast
		// meanwhile.
		if (!AppBlockPrefs.isAppUnblocked(this)) {
			startActivityForResult(new Intent(this, BlockedApplicationActivity.class), 0);
			return;
		}
		state.getSession().start();
		openFirstPage();
	}

	void openFirstPage() {
		GlobalState state = AppUtils.getGlobalState(this);
		// The first scene opens as a "state:" action named after the content root's scene, with no
		// extra arguments and no state data.
		state.getSettings().performAction(this, "state:" + state.getContentRoot().scene.name, null, null, null);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// The flag is cleared before reopening, so one broadcast causes only one reopen; any other
		// returning screen ends this activity.
		if (restarting) {
			restarting = false;
			openFirstPage();
		} else {
			finish();
		}
	}

	@Override
	protected void onDestroy() {
		unregisterReceiver(restartReceiver);
		super.onDestroy();
	}
}
