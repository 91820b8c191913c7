/*
 * Drives the app's screen navigation under Robolectric. Each test builds StartActivity or the home
 * SelectItemActivity, triggers one kind of navigation (an action string, back, the dock, the slide
 * menu or the block flag), then reads the Intent that activity asked to start. started idles the
 * main looper so posted work has run, and home feeds the intent StartActivity produced into a new
 * SelectItemActivity, so tests begin from the real first page.
 */
package com.velmelin.application22.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import com.velmelin.application22.R;
import com.velmelin.application22.StartCommand;
import com.velmelin.application22.model.AppBlockPrefs;
import com.velmelin.application22.model.AppUtils;
import com.velmelin.application22.model.DialogController;

@RunWith(RobolectricTestRunner.class)
public class StartActivityTest {

	/**
	 * The looper is idled first so starts posted to the main thread have run; otherwise the queue
	 * could still be empty and the call would fail on a null result. Only starts made for a result
	 * are read here.
	 */
	private static Intent started(Activity from) {
		shadowOf(Looper.getMainLooper()).idle();
		return shadowOf(from).getNextStartedActivityForResult().intent;
	}

	private static SelectItemActivity home() {
		StartActivity start = Robolectric.buildActivity(StartActivity.class).setup().get();
		return Robolectric.buildActivity(SelectItemActivity.class, started(start)).setup().get();
	}

	@Test
	public void startOpensTheFirstPage() {
		StartActivity start = Robolectric.buildActivity(StartActivity.class).setup().get();
		Intent next = started(start);
		assertEquals(SelectItemActivity.class.getName(), next.getComponent().getClassName());
		assertEquals("home", next.getStringExtra("stateid"));
	}

	@Test
	public void aStateActionOpensItsScreenWithItsPage() {
		SelectItemActivity home = home();
		DialogController settings = AppUtils.getGlobalState(home).getSettings();
		// The part after "state:" is expected to become the stateid extra, prices, and to select
		// TableEntriesActivity as the screen.
		settings.performAction(home, "state:prices", null, null, null);
		Intent next = started(home);
		assertEquals(TableEntriesActivity.class.getName(), next.getComponent().getClassName());
		assertEquals("prices", next.getStringExtra("stateid"));
	}

	@Test
	public void backLeavesTheScreenAndCascadeCloseClosesTheOnesBelow() {
		SelectItemActivity home = home();
		DialogController settings = AppUtils.getGlobalState(home).getSettings();
		settings.goBack(home, null);
		assertTrue(home.isFinishing());
		TableEntriesActivity prices = Robolectric.buildActivity(TableEntriesActivity.class,
				new Intent().putExtra("stateid", "prices")).setup().get();
		// closeAll is expected to finish this screen with result code 1, which the test takes as
		// the cascade signal for the screens below it.
		settings.closeAll(prices);
		assertEquals(1, shadowOf(prices).getResultCode());
		assertTrue(prices.isFinishing());
	}

	@Test
	public void theDockOpensItsPage() {
		SelectItemActivity home = home();
		// The bar's first child holds the dock buttons. Index 1 is the second button, which is
		// expected to open FreeLayoutActivity and record "layout" as the back action's id.
		ViewGroup dock = (ViewGroup) ((ViewGroup) home.findViewById(R.id.bottombar)).getChildAt(0);
		dock.getChildAt(1).performClick();
		Intent next = started(home);
		assertEquals(FreeLayoutActivity.class.getName(), next.getComponent().getClassName());
		assertEquals("layout", AppUtils.getGlobalState(home).getSettings().backAction.id);
	}

	@Test
	public void aBlockedAppShowsTheBlockedScreenOnly() {
		StartActivity first = Robolectric.buildActivity(StartActivity.class).setup().get();
		// The flag is cleared in preferences through one activity, so a second StartActivity built
		// afterwards reads it during setup and routes to the blocked screen.
		AppBlockPrefs.setAppUnblocked(first, false);
		StartActivity start = Robolectric.buildActivity(StartActivity.class).setup().get();
		assertEquals(BlockedApplicationActivity.class.getName(), started(start).getComponent().getClassName());
	}

	@Test
	public void theSlideMenuOpensItsPages() {
		SelectItemActivity home = home();
		ViewGroup holder = (ViewGroup) home.findViewById(R.id.slideHolder);
		// Frees touch focus left by earlier input so the drag below is handled as a new gesture.
		com.velmelin.application22.model.TouchManager.clearFocus();
		// A finger's drag from the left edge.
		int[] xs = { 3, 253, 253 };
		int[] actions = { MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP };
		for (int i = 0; i < 3; i++)
			home.dispatchTouchEvent(MotionEvent.obtain(0, i * 50, actions[i], xs[i], 300, 0));
		assertEquals(View.VISIBLE, holder.getChildAt(0).getVisibility());
		StartCommand.labelled(holder.getChildAt(0), "News").performClick();
		shadowOf(Looper.getMainLooper()).idle();
		// Other starts may be queued ahead of the news one, so the loop skips forward until
		// stateid is news. It would fail on a null intent if news never started.
		Intent next = shadowOf(home).getNextStartedActivity();
		while (!"news".equals(next.getStringExtra("stateid")))
			next = shadowOf(home).getNextStartedActivity();
		assertEquals(RSSStreamActivity.class.getName(), next.getComponent().getClassName());
	}
}
