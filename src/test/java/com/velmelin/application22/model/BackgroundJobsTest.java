/*
 * Drives the start screen and the background service against a local server on port 8022 to check
 * definition updates, the promotion counter, push notifications and sound playback. Each test
 * builds its server data in a temporary folder from the bundled definition, with its modification
 * date and format version rewritten. The server thus offers the same definition, a newer one, or
 * one in a newer format. The screens the app opens are read from Robolectric's record of started
 * activities. NetworkScreensTest.settle is called after each step that starts network work.
 */
package com.velmelin.application22.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.IBinder;
import android.os.Looper;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;

import com.velmelin.application22.R;
import com.velmelin.application22.activities.NetworkScreensTest;
import com.velmelin.application22.activities.NotificationLaunchActivity;
import com.velmelin.application22.activities.PromoteAboutActivity;
import com.velmelin.application22.activities.StartActivity;
import com.velmelin.application22.activities.UpdateAvailableActivity;
import com.velmelin.application22.activities.UpdateAvailableIncompatibleActivity;
import com.velmelin.application22.services.AppBackgroundService;

import localserver.BuilderServer;

@RunWith(RobolectricTestRunner.class)
public class BackgroundJobsTest {
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();
	/**
	 * Started by each test and stopped after it, so port 8022 is free for the next test.
	 */
	private BuilderServer server;

	@After
	public void stopTheServer() {
		// aQueuedSoundPlaysInTheServiceUntilStopped never starts a server, and a test can fail
		// before starting one.
		if (server != null)
			server.stop();
	}

	/** The server's data, with a definition of this date and format offered as an update. */
	private File data(long date, int format) throws Exception {
		// newFolder throws if the folder already exists, so data can be called only once per test.
		File data = folder.newFolder("data");
		for (String name : new String[] { "infos.properties", "push.json" })
			Files.copy(new File("stubs/localserver/data/" + name).toPath(), new File(data, name).toPath());
		new File(data, "update/img").mkdirs();
		// Each replacement must match the bundled text exactly; otherwise replace leaves the text
		// unchanged and the old value stays. The resource is renamed to img/new.png with the new
		// date, so the update brings a file that was not there before.
		String definition = new String(Files.readAllBytes(new File("src/main/definition/MyeAppConfig.xml").toPath()), "UTF-8")
			.replace("<modificationdate>1400000000</modificationdate>", "<modificationdate>" + date + "</modificationdate>")
			.replace("<formatversion>1</formatversion>", "<formatversion>" + format + "</formatversion>")
			.replace("<resource name=\"img/logo.png\" timestamp=\"1400000000\"", "<resource name=\"img/new.png\" timestamp=\"" + date + "\"");
		Files.write(new File(data, "update/MyeAppConfig.xml").toPath(), definition.getBytes("UTF-8"));
		// Only the file's arrival is checked, so any three bytes do.
		Files.write(new File(data, "update/img/new.png").toPath(), new byte[] { 1, 2, 3 });
		return data;
	}

	/**
	 * Skips activities started with a stateid extra, which are pages. Gives the first other
	 * screen, or null when none was started.
	 */
	private static Intent started(StartActivity start) throws Exception {
		NetworkScreensTest.settle();
		Intent intent;
		while ((intent = shadowOf(start).getNextStartedActivity()) != null)
			if (intent.getStringExtra("stateid") == null)
				return intent;
		return null;
	}

	@Test
	public void aNewerDefinitionIsDownloadedAndActivated() throws Exception {
		// 1500000000 is later than the bundled 1400000000 and the format stays 1, so the update
		// can be applied.
		server = BuilderServer.start(8022, data(1500000000L, 1));
		StartActivity start = Robolectric.buildActivity(StartActivity.class).setup().get();
		Intent update = started(start);
		assertEquals(UpdateAvailableActivity.class.getName(), update.getComponent().getClassName());
		org.robolectric.android.controller.ActivityController<UpdateAvailableActivity> updating = Robolectric.buildActivity(UpdateAvailableActivity.class, update).setup();
		// The screen turns before the update starts: the new one runs it.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		// recreate replaces the activity instance, so the finishing check below reads
		// updating.get(), the new instance.
		updating.recreate();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
		NetworkScreensTest.settle();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		String key = start.getString(R.string.app_key);
		// The deployed definition carries the new date, the new resource sits in the app
		// directory, and the global state has reloaded the definition.
		assertTrue(new String(Files.readAllBytes(new File(AppUtils.getConfigPath(key)).toPath()), "UTF-8").contains("1500000000"));
		assertTrue(new File(AppUtils.getAppDir(key) + "img/new.png").exists());
		assertEquals(1500000000L, AppUtils.getGlobalState(start).getContentRoot().timestamp);
		assertTrue(updating.get().isFinishing());
	}

	@Test
	public void aDefinitionOfANewerFormatIsOnlyAnnounced() throws Exception {
		// Format 2 is above the bundled 1, so the start only opens the incompatible-update screen.
		server = BuilderServer.start(8022, data(1500000000L, 2));
		StartActivity start = Robolectric.buildActivity(StartActivity.class).setup().get();
		assertEquals(UpdateAvailableIncompatibleActivity.class.getName(), started(start).getComponent().getClassName());
	}

	@Test
	public void thePromotionShowsOnEveryThirdStart() throws Exception {
		// The same date as the bundled definition means no update screen is offered.
		server = BuilderServer.start(8022, data(1400000000L, 1));
		// Each loop builds a fresh StartActivity, which counts as one start. Starts 1 and 2 open
		// nothing but pages; start 3 opens the promotion.
		for (int i = 1; i <= 3; i++) {
			StartActivity start = Robolectric.buildActivity(StartActivity.class).setup().get();
			Intent shown = started(start);
			if (i < 3)
				assertNull(shown);
			else
				assertEquals(PromoteAboutActivity.class.getName(), shown.getComponent().getClassName());
		}
	}

	@Test
	public void pushMessagesBecomeNotificationsWithASoundAndOpenTheirPage() throws Exception {
		server = BuilderServer.start(8022, data(1400000000L, 1));
		final List<ShadowMediaPlayer> players = new ArrayList<ShadowMediaPlayer>();
		// Every sound reports a length of 300 ms, so one second of idling lets it end.
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(300, 0));
		ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(shadow));
		Application context = RuntimeEnvironment.getApplication();
		shadowOf((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).setBackgroundDataSetting(true);
		StartActivity start = Robolectric.buildActivity(StartActivity.class).setup().get();
		// The app info comes, then the system starts the service as StartActivity asked.
		NetworkScreensTest.settle();
		// Robolectric doesn't run started services on its own. The intent StartActivity asked for
		// is taken, and the service is created and started by hand.
		Robolectric.buildService(AppBackgroundService.class, shadowOf(context).getNextStartedService()).create().startCommand(0, 1);
		NetworkScreensTest.settle();
		List<Notification> shown = shadowOf((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
		// The three notifications come from the copied push.json.
		assertEquals(3, shown.size());
		// The sound starts when the notifications appear and has ended once its 300 ms have
		// passed.
		assertEquals(ShadowMediaPlayer.State.STARTED, players.get(0).getState());
		shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
		assertEquals(ShadowMediaPlayer.State.END, players.get(0).getState());
		// Drains the screens the start opened, so that only later starts are seen.
		while (shadowOf(start).getNextStartedActivity() != null)
			;
		// The notification's PendingIntent keeps the intent it would open, and that intent is
		// replayed into NotificationLaunchActivity.
		Intent opens = shadowOf(shown.get(0).contentIntent).getSavedIntent();
		Activity launch = Robolectric.buildActivity(NotificationLaunchActivity.class, opens).setup().get();
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// Idling runs what the positive button queued, so the page has been started before it is
		// read.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("home", shadowOf(launch).getNextStartedActivity().getStringExtra("stateid"));
	}

	@Test
	public void aQueuedSoundPlaysInTheServiceUntilStopped() throws Exception {
		final List<ShadowMediaPlayer> players = new ArrayList<ShadowMediaPlayer>();
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(300, 0));
		ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(shadow));
		Application context = RuntimeEnvironment.getApplication();
		// onBind is called directly to get the binder, which bindService then hands to the app for
		// this component.
		IBinder service = Robolectric.buildService(AppBackgroundService.class).create().get().onBind(null);
		shadowOf(context).setComponentNameAndServiceForBindService(new ComponentName(context, AppBackgroundService.class), service);
		// As on a device, unbinding is not a disconnection.
		shadowOf(context).setUnbindServiceCallsOnServiceDisconnected(false);
		// The static field can still hold a messenger from an earlier test in the same JVM.
		// Clearing it makes the app bind to this service.
		BackgroundServiceBridge.messenger = null;
		StartActivity start = Robolectric.buildActivity(StartActivity.class).setup().get();
		// The sound is played by the service. A later "stopsound:" with no parameter ends the same
		// player.
		AppUtils.getGlobalState(start).getSettings().performAction(start, "playsound:sound/chime.wav", null, null, null);
		NetworkScreensTest.settle();
		assertEquals(ShadowMediaPlayer.State.STARTED, players.get(0).getState());
		AppUtils.getGlobalState(start).getSettings().performAction(start, "stopsound:", null, null, null);
		NetworkScreensTest.settle();
		assertEquals(ShadowMediaPlayer.State.END, players.get(0).getState());
	}
}
