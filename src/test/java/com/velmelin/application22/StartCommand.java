/*
 * Runs as a Robolectric test used as a command. It starts two local servers, fakes the system
 * services the app asks for, launches StartActivity, and then follows, breadth first, every
 * activity each screen starts, building and drawing each one. Once the queue of screens to follow
 * runs dry, it performs the next -Dtap step on the screen in front, draws the result and queues
 * that screen again. The shown counter numbers the pictures and stops the run at 60. settle lets
 * background work post back to the main looper between steps.
 */
package com.velmelin.application22;

import static org.robolectric.Shadows.shadowOf;

import java.io.File;
import java.io.FileOutputStream;
import java.net.URL;
import java.time.Duration;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Deque;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowWebView;

import com.velmelin.application22.activities.StartActivity;
import com.velmelin.application22.model.AppUtils;
import com.velmelin.application22.model.TouchManager;
import com.velmelin.application22.services.AppBackgroundService;

import facebookapp.PlatformActivity;
import facebookapp.PlatformProvider;
import localserver.BuilderServer;
import localserver.TwitterServer;

/**
 * The start command (README): runs the app in Robolectric from its launcher, with the builder
 * server's stand-in on port 8022 and Twitter's on 443, follows each screen it opens, optionally
 * runs the action given as -Dopen=... on the first page and then taps what -Dtap=LABEL,... names,
 * and for each screen writes a picture to target/screens and prints its texts.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp")
public class StartCommand {
	/**
	 * Also serves as the run's limit: the main loop stops once 60 pictures are numbered.
	 */
	private int shown = 0;

	@Test
	public void run() throws Exception {
		// Both servers start before the app, so its first requests find them, and both stop in
		// finally even if the run throws.
		BuilderServer server = BuilderServer.start(8022, new File("stubs/localserver/data"));
		TwitterServer twitter = TwitterServer.start(443, new File("stubs/localserver/api.twitter.com.p12"));
		try {
			// The system's part: the app's log is printed, the player plays any sound, background
			// data is on, the app's background service runs, is started and can be bound, as
			// StartActivity asks, and the Facebook app is installed.
			ShadowLog.stream = System.out;
			// Every media source reports a 1000 ms duration and no preparation delay, so the
			// player can prepare anything.
			ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
			Application app = RuntimeEnvironment.getApplication();
			shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setBackgroundDataSetting(true);
			AppBackgroundService service = Robolectric.buildService(AppBackgroundService.class).create().get();
			shadowOf(app).setUnbindServiceCallsOnServiceDisconnected(false);
			// A bind to the service's component gets the binder of the service built above.
			shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, AppBackgroundService.class), service.onBind(null));
			installFacebookApp();
			// Holds the screens whose started activities have yet to be followed, taken from the
			// front.
			Deque<Activity> opened = new ArrayDeque<Activity>();
			opened.add(Robolectric.buildActivity(StartActivity.class).setup().get());
			// The name of the root scene; the screen whose stateid extra equals it is the first
			// page.
			String firstPage = AppUtils.getGlobalState(opened.peek()).getContentRoot().scene.name;
			String open = System.getProperty("open", "");
			// Commas followed by a space do not split, so "Menu,Yes, please" gives Menu and "Yes,
			// please". An empty property gives one empty label, which the next line removes.
			List<String> taps = new ArrayList<String>(Arrays.asList(System.getProperty("tap", "").split(",(?! )")));
			taps.remove("");
			// Each screen shown, in turn, with the screen that started it and how.
			List<Activity> screens = new ArrayList<Activity>(opened);
			Map<Activity, Activity> callers = new HashMap<Activity, Activity>();
			Map<Activity, Intent> requests = new HashMap<Activity, Intent>();
			// The loop ends after 60 pictures, or when nothing is queued and no tap is left.
			while (shown < 60 && (!opened.isEmpty() || !taps.isEmpty())) {
				// Taps run only once every queued screen has been followed, so each tap sees the
				// screens the previous step opened.
				if (opened.isEmpty()) {
					tap(taps.remove(0), front(screens));
					// A screen that closed hands its result to the one that started it; later taps
					// go to the screen below.
					for (Activity screen : new ArrayList<Activity>(screens))
						if (screen.isFinishing() && screens.remove(screen) && callers.containsKey(screen))
							shadowOf(callers.get(screen)).receiveResult(requests.get(screen), shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
					// Settling after the results are delivered lets the caller react before the
					// picture is taken.
					settle();
					Dialog dialog = dialogOf(front(screens));
					draw(dialog != null ? dialog.getWindow().getDecorView() : front(screens).getWindow().getDecorView(),
						String.format("%02d-tap-%s", ++shown, dialog != null ? "dialog" : front(screens).getClass().getSimpleName()));
					// The front screen is queued again, so activities the tap started are followed
					// in the next round.
					opened.add(front(screens));
					continue;
				}
				Activity from = opened.poll();
				settle();
				// The system starts the service as the app asked.
				for (Intent start = shadowOf(app).getNextStartedService(); start != null; start = shadowOf(app).getNextStartedService())
					service.onStartCommand(start, 0, 1);
				// Read before the loop; because open is cleared afterwards, the -Dopen action runs
				// only on the first page, and only once.
				boolean first = firstPage.equals(from.getIntent().getStringExtra("stateid"));
				for (Intent intent = shadowOf(from).getNextStartedActivity(); intent != null; intent = shadowOf(from).getNextStartedActivity()) {
					// Taken before show adds the new screen, so it is the screen that was in front
					// when the intent was sent.
					Activity front = front(screens);
					// show may set a component on the copy, so the intent stored in requests stays
					// as the app sent it, for receiveResult.
					Activity screen = show(new Intent(intent));
					if (screen != null) {
						// A screen starts others as it opens, so the one in front started it.
						opened.add(screen);
						screens.add(screen);
						callers.put(screen, front);
						requests.put(screen, intent);
					}
				}
				printNotifications();
				if (first && !open.equals("")) {
					AppUtils.getGlobalState(from).getSettings().performAction(from, open, null, null, null);
					open = "";
					// The first page goes back to the head of the queue, so screens the action
					// started are followed next.
					opened.addFirst(from);
				}
			}
		} finally {
			ShadowLog.stream = null;
			twitter.stop();
			server.stop();
		}
	}

	/** The screen in front: the last shown that is still open. */
	private static Activity front(List<Activity> screens) {
		// The loop stops before index 0, so the first screen is the fallback even when it is
		// finishing; screens must not be empty.
		for (int i = screens.size() - 1; i > 0; i--)
			if (!screens.get(i).isFinishing())
				return screens.get(i);
		return screens.get(0);
	}

	/**
	 * Counts the notifications already printed; it persists across calls, so each notification is
	 * printed once, in posting order.
	 */
	private int notified = 0;

	/** Prints the notifications posted since the last call. */
	private void printNotifications() {
		List<Notification> all = notifications();
		for (; notified < all.size(); notified++)
			System.out.println("== notification: " + all.get(notified).extras.getCharSequence(Notification.EXTRA_TITLE)
				+ " - " + all.get(notified).extras.getCharSequence(Notification.EXTRA_TEXT));
	}

	private static List<Notification> notifications() {
		Application app = RuntimeEnvironment.getApplication();
		return shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
	}

	/**
	 * Does, as the user would, what -Dtap names: "drag" drags a finger from the left edge to the
	 * right; LABEL=TEXT types the text into the field whose hint (else text) is LABEL; LABEL touches
	 * the view so labelled in the dialog in front, else on the screen in front (scrolled into
	 * view), else opens the notification so titled, else follows the link so labelled on the web
	 * page the dialog shows.
	 */
	private static void tap(String label, Activity front) throws Exception {
		// Settling, clearing the touch focus and idling for two seconds let delayed main-looper
		// posts run before the step.
		settle();
		TouchManager.clearFocus();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		Dialog dialog = dialogOf(front);
		View in = dialog != null ? dialog.getWindow().getDecorView() : null;
		System.out.println("== tap " + label);
		if (label.equals("drag")) {
			// Drags 250 pixels to the right, from x 3 to x 253, across the middle of the screen.
			// The events go to the screen even if a dialog shows.
			int y = front.getWindow().getDecorView().getHeight() / 2;
			touch(front, null, MotionEvent.ACTION_DOWN, 3, y);
			touch(front, null, MotionEvent.ACTION_MOVE, 253, y);
			touch(front, null, MotionEvent.ACTION_UP, 253, y);
		} else if (label.contains("=")) {
			// Splits at the first '=': "Title=Opening hours" types "Opening hours" into the field
			// hinted Title, searching the dialog first.
			String hint = label.substring(0, label.indexOf('='));
			EditText field = in == null ? null : field(in, hint);
			if (field == null)
				field = field(front.getWindow().getDecorView(), hint);
			if (field != null) {
				field.requestFocus();
				field.setText(label.substring(hint.length() + 1));
			}
		} else {
			View target = in == null ? null : labelled(in, label);
			if (target == null)
				target = labelled(front.getWindow().getDecorView(), label);
			Notification notification = null;
			// When several notifications share the title, the last one posted wins; it is used
			// only if no view matches.
			for (Notification posted : notifications())
				if (label.equals("" + posted.extras.getCharSequence(Notification.EXTRA_TITLE)))
					notification = posted;
			if (target != null) {
				Rect visible = new Rect();
				// A view that is off screen or partly clipped is first scrolled fully into view,
				// so the touch lands inside it.
				if (!target.getGlobalVisibleRect(visible) || visible.height() < target.getHeight()) {
					target.requestRectangleOnScreen(new Rect(0, 0, target.getWidth(), target.getHeight()), true);
					settle();
				}
				int[] at = new int[2];
				target.getLocationInWindow(at);
				// Touches go to the dialog only when the target belongs to the dialog's window;
				// coordinates are relative to that window.
				Dialog window = target.getRootView() == in ? dialog : null;
				// A down and an up at the view's centre make a tap that click handlers see.
				touch(front, window, MotionEvent.ACTION_DOWN, at[0] + target.getWidth() / 2, at[1] + target.getHeight() / 2);
				touch(front, window, MotionEvent.ACTION_UP, at[0] + target.getWidth() / 2, at[1] + target.getHeight() / 2);
			} else if (notification != null)
				notification.contentIntent.send();
			else if (in != null && find(in, WebView.class) != null) {
				WebView web = find(in, WebView.class);
				// The page is fetched again from its last URL, because the web view renders
				// nothing here, and searched for an anchor whose text is exactly the label.
				String page = new String(new URL(shadowOf(web).getLastLoadedUrl()).openStream().readAllBytes(), "UTF-8");
				Matcher link = Pattern.compile("href=\"([^\"]*)\">" + Pattern.quote(label) + "</a>").matcher(page);
				// The link's target goes to the app's web view client as a page start, as if the
				// web view had begun loading it.
				if (link.find())
					shadowOf(web).getWebViewClient().onPageStarted(web, link.group(1), null);
			}
		}
		// One more idle second and a settle let the tap's effects reach the screen before the
		// picture.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		settle();
	}

	/** The dialog shown in front of the screen, or null. */
	private static Dialog dialogOf(Activity screen) {
		// Only the latest dialog is checked, and only while it is showing.
		Dialog dialog = ShadowDialog.getLatestDialog();
		Context owner = dialog == null || !dialog.isShowing() ? null : dialog.getContext();
		// A dialog's context may wrap the activity, for example in a theme wrapper, so wrappers
		// are peeled off until an Activity or a non-wrapper is reached.
		while (owner instanceof ContextWrapper && !(owner instanceof Activity))
			owner = ((ContextWrapper) owner).getBaseContext();
		return owner == screen ? dialog : null;
	}

	/** A finger's touch at x, y of the dialog's window, else the screen's. */
	private static void touch(Activity screen, Dialog dialog, int action, float x, float y) {
		MotionEvent event = MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(), action, x, y, 0);
		if (dialog != null)
			dialog.dispatchTouchEvent(event);
		else
			screen.dispatchTouchEvent(event);
		// The event is recycled once dispatched, and a 100 ms idle lets the reaction run.
		event.recycle();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
	}

	/** The text field whose hint, else text, is the label, or null. */
	private static EditText field(View root, String label) {
		// Hints are searched across the whole tree before texts, so a field hinted with the label
		// beats an earlier field that holds the label as its text.
		EditText field = field(root, label, true);
		return field != null ? field : field(root, label, false);
	}

	private static EditText field(View view, String label, boolean byHint) {
		// A view that is not visible is skipped together with all its children.
		if (view.getVisibility() != View.VISIBLE)
			return null;
		// Concatenating with "" turns a null hint into the text "null" instead of throwing.
		if (view instanceof EditText && label.equals("" + (byHint ? ((EditText) view).getHint() : ((EditText) view).getText())))
			return (EditText) view;
		if (view instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				EditText found = field(((ViewGroup) view).getChildAt(i), label, byHint);
				if (found != null)
					return found;
			}
		return null;
	}

	/** The shown view on which the text is written, or that it describes, or null. */
	public static View labelled(View view, String label) {
		if (view.getVisibility() != View.VISIBLE)
			return null;
		// Buttons are TextViews, so their captions match, and a content description matches any
		// view, such as an image button. The first match, depth first, wins.
		if (view instanceof TextView && ((TextView) view).getText().toString().equals(label) || label.equals(view.getContentDescription()))
			return view;
		if (view instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				View found = labelled(((ViewGroup) view).getChildAt(i), label);
				if (found != null)
					return found;
			}
		return null;
	}

	/** The first view of that type in the tree, or null. */
	public static <T extends View> T find(View view, Class<T> type) {
		// The search is depth first and includes the root itself.
		if (type.isInstance(view))
			return type.cast(view);
		if (view instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				T found = find(((ViewGroup) view).getChildAt(i), type);
				if (found != null)
					return found;
			}
		return null;
	}

	/**
	 * Installs the Facebook app's stand-in (stubs/facebookapp) in the package manager, as on a phone
	 * that has the Facebook app.
	 */
	public static void installFacebookApp() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		ComponentName share = new ComponentName("com.facebook.katana", PlatformActivity.class.getName());
		// The activity sits in the Facebook app's package, and the filter lets an implicit
		// platform intent resolve to it.
		shadowOf(app.getPackageManager()).addActivityIfNotPresent(share);
		IntentFilter platform = new IntentFilter("com.facebook.platform.PLATFORM_ACTIVITY");
		platform.addCategory(Intent.CATEGORY_DEFAULT);
		shadowOf(app.getPackageManager()).addIntentFilterForActivity(share, platform);
		Robolectric.setupContentProvider(PlatformProvider.class, "com.facebook.katana.provider.PlatformProvider");
		// The SDK checks the Facebook app's signature, but not on an emulator running a debug build,
		// which this is.
		ShadowBuild.setBrand("generic");
		app.getApplicationInfo().flags |= ApplicationInfo.FLAG_DEBUGGABLE;
	}

	private static void settle() throws InterruptedException {
		// Twenty rounds of an idle and a 50 ms sleep, about one second in all, let background
		// threads post back and let those posts run.
		for (int i = 0; i < 20; i++) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(50);
		}
	}

	/** Shows a screen that the app started; what the phone does is only printed. */
	private Activity show(Intent intent) throws Exception {
		ResolveInfo app = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(intent, 0);
		// An implicit intent that the package manager resolves is made explicit. One that still
		// has no component, such as a dial or browser intent, is only printed.
		if (intent.getComponent() == null && app != null && app.activityInfo != null)
			intent.setClassName(app.activityInfo.packageName, app.activityInfo.name);
		if (intent.getComponent() == null) {
			System.out.println("== the phone is asked: " + intent);
			return null;
		}
		Activity activity = Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent)
			.setup().visible().windowFocusChanged(true).get();
		settle();
		View root = activity.getWindow().getDecorView();
		String name = String.format("%02d-%s", ++shown, activity.getClass().getSimpleName());
		System.out.println("== " + name + (intent.hasExtra("stateid") ? " (" + intent.getStringExtra("stateid") + ")" : ""));
		draw(root, name);
		// A dialog the new screen opened gets its own picture, with a -dialog suffix.
		if (dialogOf(activity) != null)
			draw(dialogOf(activity).getWindow().getDecorView(), name + "-dialog");
		return activity;
	}

	/** Prints the texts of a window and writes its picture to target/screens. */
	private static void draw(View root, String name) throws Exception {
		printTexts(root);
		// The bitmap is at least 1 by 1, because a bitmap cannot have a zero side, which a window
		// that was never laid out would give.
		Bitmap bitmap = Bitmap.createBitmap(Math.max(root.getWidth(), 1), Math.max(root.getHeight(), 1), Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(bitmap));
		new File("target/screens").mkdirs();
		FileOutputStream out = new FileOutputStream("target/screens/" + name + ".png");
		bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		out.close();
	}

	private static void printTexts(View view) {
		if (view.getVisibility() != View.VISIBLE)
			return;
		if (view instanceof TextView && ((TextView) view).getText().length() > 0)
			System.out.println("   " + ((TextView) view).getText());
		// A web view draws nothing here: what it was given is printed.
		if (view instanceof WebView) {
			ShadowWebView web = shadowOf((WebView) view);
			// Data loaded with a base URL takes precedence over plain loaded data, which in turn
			// takes precedence over a loaded URL.
			String given = web.getLastLoadDataWithBaseURL() != null ? web.getLastLoadDataWithBaseURL().data
				: web.getLastLoadData() != null ? web.getLastLoadData().data : web.getLastLoadedUrl();
			if (given != null)
				System.out.println("   [web] " + given);
		}
		if (view instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
				printTexts(((ViewGroup) view).getChildAt(i));
	}
}
