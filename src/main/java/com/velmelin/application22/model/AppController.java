/*
 * Schedules the push checks of the background service and shows what they find as notifications.
 * start reads the check interval, registers the two broadcast receivers and creates the
 * notification channel. onServiceStart and the receivers lead to startWork, which hands the check
 * to a PushMessageTask built with this controller. stop undoes start and cancels the pending
 * alarm. Every helper uses the static context set by the constructor, so a controller must be
 * constructed before any of them runs.
 */
package com.velmelin.application22.model;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Handler;
import android.os.Looper;

import com.velmelin.application22.R;
import com.velmelin.application22.activities.NotificationLaunchActivity;

/**
 * The push side of the background service: it checks the push server for messages every
 * pushCheckDelay seconds (an alarm wakes WakeupReceiver) and whenever the network comes back
 * (ConnectivityReceiver), and turns each message into a notification (PushMessageTask).
 */
public class AppController {
	/**
	 * The same action string feeds the receiver's filter and the alarm's intent, so the two must
	 * stay equal for the alarm to reach WakeupReceiver.
	 */
	static final String WAKEUP_ACTION = "com.velmelin.application22.Wakeup";
	private static final String CHANNEL = "push";

	/**
	 * Static, so the context of the most recently constructed controller serves every instance.
	 * wakeupIntent, scheduleNext, notify and the device helpers all read it.
	 */
	public static Context context;
	long lastPushCheck = 0;
	/**
	 * In seconds. It is 900 until start replaces it with the stored setting.
	 */
	int pushCheckDelay = 15 * 60;
	/**
	 * Incremented before use, so ids start at 1 and each notification gets its own id.
	 */
	private int notificationId = 0;
	private WakeupReceiver wakeupReceiver;
	private ConnectivityReceiver connectivityReceiver;

	public AppController(Context context) {
		AppController.context = context;
	}

	public void start(Context c) {
		pushCheckDelay = ServerSettings.getPushCheckDelay(c);
		wakeupReceiver = new WakeupReceiver(this);
		connectivityReceiver = new ConnectivityReceiver(this);
		c.registerReceiver(wakeupReceiver, new IntentFilter(WAKEUP_ACTION), Context.RECEIVER_NOT_EXPORTED);
		c.registerReceiver(connectivityReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION), Context.RECEIVER_NOT_EXPORTED);
		NotificationManager manager = (NotificationManager) c.getSystemService(Context.NOTIFICATION_SERVICE);
		// Creating a channel that already exists does not add a second one, so start can run again
		// without duplicating it.
		manager.createNotificationChannel(new NotificationChannel(CHANNEL, c.getString(R.string.app_name), NotificationManager.IMPORTANCE_DEFAULT));
	}

	/**
	 * Each start request of the service checks at once, when online.
	 */
	public void onServiceStart(Context c) {
		// When offline, nothing runs here; the next check comes from the connectivity receiver or
		// from an alarm set earlier.
		if (isConnected())
			startWork();
	}

	public void stop(Context c) {
		// The null check makes a repeated stop, or a stop without start, skip the unregister
		// calls, which would otherwise throw IllegalArgumentException. The two receivers are
		// registered together, so one check covers both.
		if (wakeupReceiver != null) {
			c.unregisterReceiver(wakeupReceiver);
			c.unregisterReceiver(connectivityReceiver);
			wakeupReceiver = null;
		}
		((AlarmManager) c.getSystemService(Context.ALARM_SERVICE)).cancel(wakeupIntent());
	}

	boolean isConnected() {
		return AppUtils.isNetworkAvailable(context);
	}

	void startWork() {
		new PushMessageTask(this).execute();
	}

	private PendingIntent wakeupIntent() {
		// Rebuilt on each call. PendingIntents with the same action, package and request code 0
		// are equal, which lets stop cancel the alarm that scheduleNext set and lets each new
		// alarm replace the previous one.
		return PendingIntent.getBroadcast(context, 0, new Intent(WAKEUP_ACTION).setPackage(context.getPackageName()),
				PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
	}

	/**
	 * The alarm that wakes the next check.
	 */
	void scheduleNext() {
		AlarmManager alarms = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
		// A one-shot alarm, so another check is woken only if scheduleNext is called again. The
		// delay is multiplied as a long, e.g. 900 s gives 900000 ms, so a large delay cannot
		// overflow an int.
		alarms.set(AlarmManager.RTC_WAKEUP, System.currentTimeMillis() + pushCheckDelay * 1000L, wakeupIntent());
	}

	String getDeviceId() {
		return AppUtils.getDeviceId(context);
	}

	/**
	 * A notification that shows the title and text, then runs the action.
	 */
	private void notify(String title, String body, String actionUrl) {
		// FLAG_ACTIVITY_NEW_TASK is needed because the activity is started from outside any
		// activity's task.
		Intent intent = new Intent(context, NotificationLaunchActivity.class)
			.putExtra("actionurl", actionUrl).putExtra("title", title).putExtra("text", body)
			.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		// The id doubles as the PendingIntent request code. If all notifications shared one code,
		// FLAG_UPDATE_CURRENT would rewrite the extras of earlier notifications still on screen.
		int id = ++notificationId;
		Notification notification = new Notification.Builder(context, CHANNEL)
			.setSmallIcon(android.R.drawable.stat_notify_chat)
			.setContentTitle(title)
			.setContentText(body)
			.setAutoCancel(true)
			.setContentIntent(PendingIntent.getActivity(context, id, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE))
			.build();
		((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).notify(id, notification);
	}

	void showMessage(String title, String body, String actionUrl) {
		notify(title, body, actionUrl);
	}

	void showOffer(String title, String body) {
		notify(title, body, "");
	}

	/**
	 * The notification opens the URL.
	 */
	void openUrl(String title, String body, String url) {
		notify(title, body, url);
	}

	/**
	 * Runs the app's update check, on the main thread.
	 */
	void checkForUpdates() {
		// Posted to the main looper so that the session starts on the main thread even when this
		// is called from a background thread. A missing session, or one already running, is left
		// alone.
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			public void run() {
				UpdateManager session = AppUtils.getGlobalState(context).getSession();
				if (session != null && !session.isRunning())
					session.start();
			}
		});
	}
}
