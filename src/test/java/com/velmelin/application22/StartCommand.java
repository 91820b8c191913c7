package com.velmelin.application22;

import static org.robolectric.Shadows.shadowOf;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayDeque;
import java.util.Deque;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowMediaPlayer;

import com.velmelin.application22.activities.StartActivity;
import com.velmelin.application22.model.AppUtils;
import com.velmelin.application22.services.AppBackgroundService;

import localserver.BuilderServer;

/**
 * The start command (README): runs the app in Robolectric from its launcher, with the builder
 * server's stand-in on port 8022, follows each screen it opens, optionally runs the action given
 * as -Dopen=... on the first page, and for each screen writes a picture to target/screens and
 * prints its texts.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp")
public class StartCommand {
	private int shown = 0;

	@Test
	public void run() throws Exception {
		BuilderServer server = BuilderServer.start(8022, new File("stubs/localserver/data"));
		try {
			// The system's part: the app's log is printed, the player plays any sound, and the
			// app's background service runs and can be bound, as StartActivity asks.
			ShadowLog.stream = System.out;
			ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
			Application app = RuntimeEnvironment.getApplication();
			shadowOf(app).setUnbindServiceCallsOnServiceDisconnected(false);
			shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, AppBackgroundService.class),
				Robolectric.buildService(AppBackgroundService.class).create().get().onBind(null));
			Deque<Activity> opened = new ArrayDeque<Activity>();
			opened.add(Robolectric.buildActivity(StartActivity.class).setup().get());
			String firstPage = AppUtils.getGlobalState(opened.peek()).getContentRoot().scene.name;
			String open = System.getProperty("open", "");
			while (!opened.isEmpty() && shown < 20) {
				Activity from = opened.poll();
				settle();
				boolean first = firstPage.equals(from.getIntent().getStringExtra("stateid"));
				for (Intent intent = shadowOf(from).getNextStartedActivity(); intent != null; intent = shadowOf(from).getNextStartedActivity()) {
					Activity screen = show(intent);
					if (screen != null)
						opened.add(screen);
				}
				if (first && !open.equals("")) {
					AppUtils.getGlobalState(from).getSettings().performAction(from, open, null, null, null);
					open = "";
					opened.addFirst(from);
				}
			}
		} finally {
			ShadowLog.stream = null;
			server.stop();
		}
	}

	private static void settle() throws InterruptedException {
		for (int i = 0; i < 20; i++) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(50);
		}
	}

	/** Shows a screen that the app started; what the phone does is only printed. */
	private Activity show(Intent intent) throws Exception {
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
