/*
 * Screen tests that need the builder server. Each test starts the server on port 8022 and builds a
 * fresh StartActivity, then opens a screen on a named page and waits with settle for its network
 * work. The tests cover posting to the message board, reading a news feed and resolving a stream
 * playlist.
 */
package com.velmelin.application22.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.io.File;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import com.velmelin.application22.R;

import localserver.BuilderServer;

@RunWith(RobolectricTestRunner.class)
public class NetworkScreensTest {
	private BuilderServer server;
	private StartActivity start;

	@Before
	public void startTheAppAndItsServer() throws Exception {
		server = BuilderServer.start(8022, new File("stubs/localserver/data"));
		start = Robolectric.buildActivity(StartActivity.class).setup().get();
	}

	@After
	public void stopTheServer() {
		// Stopping after each test frees the port for the next test's start.
		server.stop();
	}

	/** Lets the background tasks finish and their results reach the screen. */
	public static void settle() throws InterruptedException {
		// A hundred rounds of an idle and a 30 ms sleep, about three seconds in all, give
		// background requests time to answer and post their results.
		for (int i = 0; i < 100; i++) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(30);
		}
	}

	private <T extends Activity> T open(Class<T> screen, String page) throws InterruptedException {
		// The stateid extra names the page the screen shows.
		T activity = Robolectric.buildActivity(screen, new Intent(start, screen).putExtra("stateid", page))
			.setup().windowFocusChanged(true).get();
		settle();
		return activity;
	}

	@Test
	public void aMessageSentToTheBoardIsListed() throws Exception {
		ContactActivity board = open(ContactActivity.class, "board");
		// The add button starts the writing screen, which is then built from that very intent.
		board.findViewById(R.id.buttonaddx).performClick();
		org.robolectric.android.controller.ActivityController<ContactTabNewMsgActivity> writing = Robolectric.buildActivity(ContactTabNewMsgActivity.class,
				shadowOf(board).getNextStartedActivity()).setup();
		ContactTabNewMsgActivity write = writing.get();
		((TextView) write.findViewById(R.id.inputtitle)).setText("Opening hours");
		// With only a title set, sending is refused with the missing-fields dialog; the text is
		// filled in before the second try.
		write.findViewById(R.id.buttonselect).performClick();
		AlertDialog missing = (AlertDialog) ShadowDialog.getLatestDialog();
		assertEquals(write.getString(R.string.missing_fields), shadowOf(missing).getTitle().toString());
		((TextView) write.findViewById(R.id.input)).setText("Are you open on Sunday?");
		write.findViewById(R.id.buttonselect).performClick();
		settle();
		// Destroying the writing screen must unregister its restart receiver, which the next
		// assertion checks.
		writing.pause().stop().destroy();
		assertFalse(shadowOf(RuntimeEnvironment.getApplication()).getReceiversForIntent(new Intent("com.velmelin.application22.Restart")).contains(write.receiver));
		// A freshly opened board loads its list again, and the new message must be its first row.
		board = open(ContactActivity.class, "board");
		ListView list = (ListView) board.findViewById(R.id.list);
		shadowOf(list).populateItems();
		assertEquals("Opening hours", ((TextView) list.getChildAt(0).findViewById(R.id.listitemtitle)).getText().toString());
	}

	@Test
	public void theFeedListsItsItemsWhichOpenTheirPage() throws Exception {
		RSSStreamActivity news = open(RSSStreamActivity.class, "news");
		ListView list = (ListView) news.findViewById(R.id.list);
		shadowOf(list).populateItems();
		assertEquals("The new season starts", ((TextView) list.getChildAt(0).findViewById(R.id.listitemtitle)).getText().toString());
		shadowOf(list).performItemClick(0);
		Intent page = shadowOf(news).getNextStartedActivity();
		assertEquals(RSSStreamPageActivity.class.getName(), page.getComponent().getClassName());
		// Opening the item also leaves its text in the global cache.
		assertTrue(news.globalState.getCache().content.contains("concert in the park"));
	}

	@Test
	public void theStreamPlayerPlaysTheStreamItsPlaylistNames() throws Exception {
		MediaStreamActivity radio = open(MediaStreamActivity.class, "radio");
		// localPath ends up as the address that the playlist names.
		assertEquals("http://localhost:8022/static/tone.wav", radio.localPath);
	}
}
