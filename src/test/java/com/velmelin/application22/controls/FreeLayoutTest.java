package com.velmelin.application22.controls;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.io.File;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import com.velmelin.application22.R;
import com.velmelin.application22.activities.DynamicListActivity;
import com.velmelin.application22.activities.FreeLayoutActivity;
import com.velmelin.application22.activities.NetworkScreensTest;
import com.velmelin.application22.activities.ShowHTMLActivity;
import com.velmelin.application22.activities.StartActivity;
import com.velmelin.application22.model.AppUtils;
import com.velmelin.application22.model.DataSourceBaseObject;

import localserver.BuilderServer;

@RunWith(RobolectricTestRunner.class)
public class FreeLayoutTest {
	private BuilderServer server;
	private StartActivity start;

	@Before
	public void startTheAppAndItsServer() throws Exception {
		server = BuilderServer.start(8022, new File("stubs/localserver/data"));
		start = Robolectric.buildActivity(StartActivity.class).setup().get();
	}

	@After
	public void stopTheServer() {
		server.stop();
	}

	private <T extends Activity> T open(Class<T> screen, String page) throws InterruptedException {
		T activity = Robolectric.buildActivity(screen, new Intent(start, screen).putExtra("stateid", page))
			.setup().visible().windowFocusChanged(true).get();
		NetworkScreensTest.settle();
		return activity;
	}

	private static String texts(View view) {
		StringBuilder all = new StringBuilder();
		if (view instanceof TextView)
			all.append(((TextView) view).getText()).append('|');
		if (view instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
				all.append(texts(((ViewGroup) view).getChildAt(i)));
		return all.toString();
	}

	@Test
	public void aFreeLayoutShowsItsControlsWithTheServersData() throws Exception {
		FreeLayoutActivity layout = open(FreeLayoutActivity.class, "layout");
		String shown = texts(layout.getWindow().getDecorView());
		assertTrue(shown.contains("Every kind of control of a free layout."));
		assertTrue(shown.contains("|A1|B1|"));
		assertTrue(shown.contains("No comment yet"));
		assertTrue(shown.contains("Open day|Free entry"));
	}

	@Test
	public void aDataListLoadsSearchesAndSortsItsPagesAndOpensARow() throws Exception {
		DynamicListActivity list = open(DynamicListActivity.class, "products");
		ListView rows = (ListView) list.findViewById(R.id.dynlist);
		shadowOf(rows).populateItems();
		assertEquals(11, rows.getAdapter().getCount());
		assertTrue(texts(rows).startsWith("Apple - 3|Banana - 2|"));
		NetworkScreensTest.settle();
		assertEquals(12, rows.getAdapter().getCount());

		((EditText) list.findViewById(R.id.searchText)).setText("an");
		list.findViewById(R.id.searchButton).performClick();
		NetworkScreensTest.settle();
		shadowOf(rows).populateItems();
		assertEquals("Banana - 2|Mango - 6|", texts(rows));

		list.findViewById(R.id.sortbutton).performClick();
		AlertDialog sort = (AlertDialog) ShadowDialog.getLatestDialog();
		ListView criteria = (ListView) shadowOf(sort).getView();
		shadowOf(criteria).populateItems();
		criteria.getChildAt(1).findViewById(R.id.buttondesc).performClick();
		NetworkScreensTest.settle();
		shadowOf(rows).populateItems();
		assertEquals("Mango - 6|Banana - 2|", texts(rows));

		// A tap's touch gesture ends by freeing the touch focus that the previous tap took.
		com.velmelin.application22.model.TouchManager.clearFocus();
		shadowOf(rows).performItemClick(1);
		Intent product = shadowOf(list).getNextStartedActivity();
		while (!product.getComponent().getClassName().equals(ShowHTMLActivity.class.getName()))
			product = shadowOf(list).getNextStartedActivity();
		DataSourceBaseObject row = AppUtils.getGlobalState(list).takePendingAd();
		assertEquals("Banana", row.resolveTemplate(list, "$[title]"));
	}

	private static MMDCustomGallery gallery(View view) {
		if (view instanceof MMDCustomGallery)
			return (MMDCustomGallery) view;
		if (view instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				MMDCustomGallery found = gallery(((ViewGroup) view).getChildAt(i));
				if (found != null)
					return found;
			}
		return null;
	}

	@Test
	public void theGalleryMovesWithItsArrowsAndStopsAtItsEnds() throws Exception {
		FreeLayoutActivity layout = open(FreeLayoutActivity.class, "layout");
		MMDCustomGallery pictures = gallery(layout.getWindow().getDecorView());
		View frame = (View) pictures.getParent();
		frame.findViewById(R.id.right).performClick();
		assertEquals(1, pictures.currentPosition);
		frame.findViewById(R.id.right).performClick();
		assertEquals(1, pictures.currentPosition);
		frame.findViewById(R.id.left).performClick();
		assertEquals(0, pictures.currentPosition);
	}

	@Test
	public void theInterstitialShowsOnceForTheFirstScreen() throws Exception {
		Activity home = open(com.velmelin.application22.activities.SelectItemActivity.class, "home");
		Intent shown = shadowOf(home).getNextStartedActivity();
		assertEquals(com.velmelin.application22.activities.InterstitialActivity.class.getName(), shown.getComponent().getClassName());
		while (shadowOf(home).getNextStartedActivity() != null)
			;
		Activity prices = open(com.velmelin.application22.activities.TableEntriesActivity.class, "prices");
		for (Intent started = shadowOf(prices).getNextStartedActivity(); started != null; started = shadowOf(prices).getNextStartedActivity())
			assertTrue(!started.getComponent().getClassName().endsWith("InterstitialActivity"));
	}

	private static View labelled(View view, String label) {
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

	@Test
	public void theSurveyStartsWithItsWelcomeThenAsksItsQuestions() throws Exception {
		FreeLayoutActivity quiz = open(FreeLayoutActivity.class, "quiz");
		View root = quiz.getWindow().getDecorView();
		assertTrue(texts(root).contains("Three questions about the app."));
		// Taps within a second of the last one are ignored, as after the screen opens.
		shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(2));
		labelled(root, quiz.getString(R.string.survey_start)).performClick();
		NetworkScreensTest.settle();
		String asked = texts(quiz.getWindow().getDecorView());
		assertTrue(asked, asked.contains("How many kinds of page does the app show?|"));
	}

	@Test
	public void theSearchPageFindsThePagesThatHoldTheText() throws Exception {
		DynamicListActivity search = open(DynamicListActivity.class, "search");
		((EditText) search.findViewById(R.id.searchText)).setText("Mornings");
		search.findViewById(R.id.searchButton).performClick();
		NetworkScreensTest.settle();
		ListView rows = (ListView) search.findViewById(R.id.dynlist);
		shadowOf(rows).populateItems();
		assertEquals("team: Ann LEE, Acme|", texts(rows));
		com.velmelin.application22.model.TouchManager.clearFocus();
		shadowOf(rows).performItemClick(0);
		Intent opened = shadowOf(search).getNextStartedActivity();
		while (opened.getStringExtra("stateid") == null)
			opened = shadowOf(search).getNextStartedActivity();
		assertEquals("team", opened.getStringExtra("stateid"));
	}
}
