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
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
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
	private int shown = 0;

	@Test
	public void run() throws Exception {
		BuilderServer server = BuilderServer.start(8022, new File("stubs/localserver/data"));
		TwitterServer twitter = TwitterServer.start(443, new File("stubs/localserver/api.twitter.com.p12"));
		try {
			// The system's part: the app's log is printed, the player plays any sound, the app's
			// background service runs and can be bound, as StartActivity asks, and the Facebook app
			// is installed.
			ShadowLog.stream = System.out;
			ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
			Application app = RuntimeEnvironment.getApplication();
			shadowOf(app).setUnbindServiceCallsOnServiceDisconnected(false);
			shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, AppBackgroundService.class),
				Robolectric.buildService(AppBackgroundService.class).create().get().onBind(null));
			installFacebookApp();
			Deque<Activity> opened = new ArrayDeque<Activity>();
			opened.add(Robolectric.buildActivity(StartActivity.class).setup().get());
			String firstPage = AppUtils.getGlobalState(opened.peek()).getContentRoot().scene.name;
			String open = System.getProperty("open", "");
			List<String> taps = new ArrayList<String>(Arrays.asList(System.getProperty("tap", "").split(",")));
			taps.remove("");
			// Each screen shown, with the screen that started it and how.
			Map<Activity, Activity> callers = new HashMap<Activity, Activity>();
			Map<Activity, Intent> requests = new HashMap<Activity, Intent>();
			Activity front = opened.peek();
			while (shown < 20 && (!opened.isEmpty() || !taps.isEmpty())) {
				if (opened.isEmpty()) {
					tap(taps.remove(0), front);
					if (front.isFinishing() && callers.containsKey(front))
						shadowOf(callers.get(front)).receiveResult(requests.get(front), shadowOf(front).getResultCode(), shadowOf(front).getResultIntent());
					opened.add(front);
					continue;
				}
				Activity from = opened.poll();
				settle();
				boolean first = firstPage.equals(from.getIntent().getStringExtra("stateid"));
				for (Intent intent = shadowOf(from).getNextStartedActivity(); intent != null; intent = shadowOf(from).getNextStartedActivity()) {
					Activity screen = show(new Intent(intent));
					if (screen != null) {
						// A screen starts others as it opens, so the one in front started it.
						opened.add(screen);
						callers.put(screen, front);
						requests.put(screen, intent);
						front = screen;
					}
				}
				if (first && !open.equals("")) {
					AppUtils.getGlobalState(from).getSettings().performAction(from, open, null, null, null);
					open = "";
					opened.addFirst(from);
				}
			}
		} finally {
			ShadowLog.stream = null;
			twitter.stop();
			server.stop();
		}
	}

	/**
	 * Taps, as the user would, what -Dtap names: the view so labelled in the dialog in front, else
	 * on the screen in front, else the link so labelled on the web page the dialog shows; then
	 * prints the dialog in front.
	 */
	private static void tap(String label, Activity front) throws Exception {
		settle();
		TouchManager.clearFocus();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		Dialog dialog = ShadowDialog.getLatestDialog();
		View in = dialog != null && dialog.isShowing() ? dialog.getWindow().getDecorView() : null;
		View target = in == null ? null : labelled(in, label);
		if (target == null)
			target = labelled(front.getWindow().getDecorView(), label);
		System.out.println("== tap " + label);
		if (target != null)
			target.performClick();
		else if (in != null && find(in, WebView.class) != null) {
			WebView web = find(in, WebView.class);
			String page = new String(new URL(shadowOf(web).getLastLoadedUrl()).openStream().readAllBytes(), "UTF-8");
			Matcher link = Pattern.compile("href=\"([^\"]*)\">" + Pattern.quote(label) + "</a>").matcher(page);
			if (link.find())
				shadowOf(web).getWebViewClient().onPageStarted(web, link.group(1), null);
		}
		settle();
		dialog = ShadowDialog.getLatestDialog();
		if (dialog != null && dialog.isShowing())
			printTexts(dialog.getWindow().getDecorView());
	}

	/** The view on which the text is written, or null. */
	public static View labelled(View view, String label) {
		if (view instanceof TextView && ((TextView) view).getText().toString().equals(label))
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
		for (int i = 0; i < 20; i++) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(50);
		}
	}

	/** Shows a screen that the app started; what the phone does is only printed. */
	private Activity show(Intent intent) throws Exception {
		ResolveInfo app = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(intent, 0);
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
		printTexts(root);
		Bitmap bitmap = Bitmap.createBitmap(Math.max(root.getWidth(), 1), Math.max(root.getHeight(), 1), Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(bitmap));
		new File("target/screens").mkdirs();
		FileOutputStream out = new FileOutputStream("target/screens/" + name + ".png");
		bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		out.close();
		return activity;
	}

	private static void printTexts(View view) {
		if (view.getVisibility() != View.VISIBLE)
			return;
		if (view instanceof TextView && ((TextView) view).getText().length() > 0)
			System.out.println("   " + ((TextView) view).getText());
		if (view instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
				printTexts(((ViewGroup) view).getChildAt(i));
	}
}
