/*
 * Runs the free-layout, list, search, survey, rating, comment, event and form screens against a
 * local BuilderServer serving stub data, and checks what each one shows, sends or opens. Before
 * each test, a StartActivity is built to supply the context and app state for screens opened
 * through open. The server is stopped after every test so the port is free for the next one.
 * NetworkScreensTest.settle follows each action that reaches the network, so replies arrive before
 * assertions run.
 */
package com.velmelin.application22.controls;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.io.File;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import com.velmelin.application22.R;
import com.velmelin.application22.StartCommand;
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
	/**
	 * Gives each test a new empty folder, used here to name a photo file that does not exist.
	 */
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();
	private BuilderServer server;
	private StartActivity start;

	@Before
	public void startTheAppAndItsServer() throws Exception {
		// The screens are expected to reach localhost:8022 (see the asserted addresses), so this
		// port must match.
		server = BuilderServer.start(8022, new File("stubs/localserver/data"));
		start = Robolectric.buildActivity(StartActivity.class).setup().get();
	}

	@After
	public void stopTheServer() {
		server.stop();
	}

	/**
	 * The page id goes in the stateid extra. The screen is made visible and given window focus,
	 * and settling afterwards lets its loads finish before the caller inspects it.
	 */
	private <T extends Activity> T open(Class<T> screen, String page) throws InterruptedException {
		T activity = Robolectric.buildActivity(screen, new Intent(start, screen).putExtra("stateid", page))
			.setup().visible().windowFocusChanged(true).get();
		NetworkScreensTest.settle();
		return activity;
	}

	/**
	 * Walks the tree depth first and appends each TextView's text followed by a pipe. Example: a
	 * row holding TextViews "A1" and "B1" yields "A1|B1|", which is why assertions match with
	 * pipes around the texts.
	 */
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
		// Pipes on both sides make this match only the two cells as whole, adjacent texts.
		assertTrue(shown.contains("|A1|B1|"));
		assertTrue(shown.contains("No comment yet"));
		assertTrue(shown.contains("Open day|Free entry"));
	}

	@Test
	public void aDataListLoadsSearchesAndSortsItsPagesAndOpensARow() throws Exception {
		DynamicListActivity list = open(DynamicListActivity.class, "products");
		ListView rows = (ListView) list.findViewById(R.id.dynlist);
		// ListView rows exist only after populateItems. The count is expected to be 11 before
		// settling and 12 after, once the further load has arrived.
		shadowOf(rows).populateItems();
		assertEquals(11, rows.getAdapter().getCount());
		assertTrue(texts(rows).startsWith("Apple - 3|Banana - 2|"));
		NetworkScreensTest.settle();
		assertEquals(12, rows.getAdapter().getCount());

		((EditText) list.findViewById(R.id.searchText)).setText("an");
		// The search text is sent when the button is clicked. The rows are populated again after
		// settling because the adapter's content changes.
		list.findViewById(R.id.searchButton).performClick();
		NetworkScreensTest.settle();
		shadowOf(rows).populateItems();
		assertEquals("Banana - 2|Mango - 6|", texts(rows));

		list.findViewById(R.id.sortbutton).performClick();
		AlertDialog sort = (AlertDialog) ShadowDialog.getLatestDialog();
		// The dialog's content is a list of sort criteria. The descending button on row 1, the
		// second criterion, is expected to reverse the two rows.
		ListView criteria = (ListView) shadowOf(sort).getView();
		shadowOf(criteria).populateItems();
		criteria.getChildAt(1).findViewById(R.id.buttondesc).performClick();
		NetworkScreensTest.settle();
		shadowOf(rows).populateItems();
		assertEquals("Mango - 6|Banana - 2|", texts(rows));

		// A tap's touch gesture ends by freeing the touch focus that the previous tap took.
		com.velmelin.application22.model.TouchManager.clearFocus();
		// After the descending sort the rows are Mango then Banana, so index 1 taps Banana, which
		// the pending data below confirms.
		shadowOf(rows).performItemClick(1);
		Intent product = shadowOf(list).getNextStartedActivity();
		while (!product.getComponent().getClassName().equals(ShowHTMLActivity.class.getName()))
			product = shadowOf(list).getNextStartedActivity();
		// The tapped row travels through the global state. takePendingData returns it, and its
		// template resolves against that row's fields.
		DataSourceBaseObject row = AppUtils.getGlobalState(list).takePendingData();
		assertEquals("Banana", row.resolveTemplate(list, "$[title]"));
	}

	@Test
	public void theGalleryMovesWithItsArrowsAndStopsAtItsEnds() throws Exception {
		FreeLayoutActivity layout = open(FreeLayoutActivity.class, "layout");
		// The second right press leaves the position at 1, so the gallery is expected to stop at
		// its last index instead of wrapping. The left press returns it to 0.
		MMDCustomGallery pictures = StartCommand.find(layout.getWindow().getDecorView(), MMDCustomGallery.class);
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
		// The start's own screens (push news) were started before it.
		Intent shown = shadowOf(home).getNextStartedActivity();
		while (shown.getComponent().getClassName().endsWith("PushNewsActivity"))
			shown = shadowOf(home).getNextStartedActivity();
		assertEquals(com.velmelin.application22.activities.InterstitialActivity.class.getName(), shown.getComponent().getClassName());
		// Drains the remaining queued starts so that only starts made after this point are
		// checked.
		while (shadowOf(home).getNextStartedActivity() != null)
			;
		Activity prices = open(com.velmelin.application22.activities.TableEntriesActivity.class, "prices");
		// Every start from the second screen is checked, so the interstitial must not appear
		// again.
		for (Intent started = shadowOf(prices).getNextStartedActivity(); started != null; started = shadowOf(prices).getNextStartedActivity())
			assertTrue(!started.getComponent().getClassName().endsWith("InterstitialActivity"));
	}

	@Test
	public void theSurveyStartsWithItsWelcomeThenAsksItsQuestions() throws Exception {
		FreeLayoutActivity quiz = open(FreeLayoutActivity.class, "quiz");
		View root = quiz.getWindow().getDecorView();
		assertTrue(texts(root).contains("Three questions about the app."));
		// Taps within a second of the last one are ignored, as after the screen opens.
		shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(2));
		StartCommand.labelled(root, quiz.getString(R.string.survey_start)).performClick();
		NetworkScreensTest.settle();
		String asked = texts(quiz.getWindow().getDecorView());
		// The screen text is passed as the message so a failure shows what was on screen.
		assertTrue(asked, asked.contains("How many kinds of page does the app show?|"));
		// A wrong answer is asked again with the choice still checked.
		tap((View) StartCommand.labelled(root, "Three").getParent());
		tap(StartCommand.labelled(root, quiz.getString(R.string.survey_next)));
		tap(StartCommand.labelled(root, quiz.getString(R.string.survey_try_again)));
		ImageView box = (ImageView) ((ViewGroup) StartCommand.labelled(root, "Three").getParent()).getChildAt(0);
		// The drawable's resource id shows the box is still checked after Try again.
		assertEquals(R.drawable.checkbox, shadowOf(box.getDrawable()).getCreatedFromResId());
	}

	@Test
	public void theMapOpensItsLinkOutsideTheAppAlsoAfterTheScreenTurns() throws Exception {
		org.robolectric.android.controller.ActivityController<FreeLayoutActivity> layout = Robolectric.buildActivity(FreeLayoutActivity.class,
			new Intent(start, FreeLayoutActivity.class).putExtra("stateid", "layout")).setup();
		NetworkScreensTest.settle();
		// recreate rebuilds the activity as after a rotation. layout.get() then returns the new
		// instance, so the button and the started intents are read from it.
		layout.recreate();
		NetworkScreensTest.settle();
		layout.get().findViewById(R.id.openExternal).performClick();
		Intent opened = shadowOf(layout.get()).getNextStartedActivity();
		while (!Intent.ACTION_VIEW.equals(opened.getAction()))
			opened = shadowOf(layout.get()).getNextStartedActivity();
		assertEquals("http://localhost:8022/static/featured.html", opened.getDataString());
	}

	@Test
	public void aSurveyResultSentTwiceInARowClosesItsDialog() throws Exception {
		FreeLayoutActivity quiz = open(FreeLayoutActivity.class, "quiz");
		// Two sends are made back to back with an empty result. After settling, the shared static
		// progressDialog is expected to be cleared.
		com.velmelin.application22.model.SurveyResultSender.sendSurveyResult(quiz, new org.json.JSONObject(), "quiz@example.org");
		com.velmelin.application22.model.SurveyResultSender.sendSurveyResult(quiz, new org.json.JSONObject(), "quiz@example.org");
		NetworkScreensTest.settle();
		assertEquals(null, com.velmelin.application22.model.SurveyResultSender.progressDialog);
	}

	@Test
	public void theSearchPageFindsThePagesThatHoldTheText() throws Exception {
		DynamicListActivity search = open(DynamicListActivity.class, "search");
		((EditText) search.findViewById(R.id.searchText)).setText("Mornings");
		search.findViewById(R.id.searchButton).performClick();
		NetworkScreensTest.settle();
		ListView rows = (ListView) search.findViewById(R.id.dynlist);
		shadowOf(rows).populateItems();
		assertEquals("Team: Ann LEE, Acme|", texts(rows));
		com.velmelin.application22.model.TouchManager.clearFocus();
		shadowOf(rows).performItemClick(0);
		Intent opened = shadowOf(search).getNextStartedActivity();
		// Starts without a stateid are skipped until the one that opens the found page.
		while (opened.getStringExtra("stateid") == null)
			opened = shadowOf(search).getNextStartedActivity();
		assertEquals("team", opened.getStringExtra("stateid"));
	}

	/** Taps a view as the user does: after the last tap's gesture ended, and not within a second of it. */
	private static void tap(View view) {
		// The two-second idle moves the looper clock past the one-second guard against repeated
		// taps and runs any posted work.
		com.velmelin.application22.model.TouchManager.clearFocus();
		shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(2));
		view.performClick();
	}

	@Test
	public void aScoreFromTheRatingPopupSetsTheAverageAndReplacesTheUsersOldScore() throws Exception {
		FreeLayoutActivity layout = open(FreeLayoutActivity.class, "layout");
		MMDRatingView average = (MMDRatingView) layout.findViewById(R.id.rating);
		// Tapping the rating's parent opens the score popup. Setting a score without picking a
		// star is expected to make the average 4.0.
		tap((View) average.getParent());
		ShadowDialog.getLatestDialog().findViewById(R.id.setscorebutton).performClick();
		NetworkScreensTest.settle();
		assertEquals(4.0, average.getRating(), 0.01);
		tap((View) average.getParent());
		ViewGroup stars = (ViewGroup) ShadowDialog.getLatestDialog().findViewById(R.id.userscore);
		// Picking the second star, index 1, then gives 2.0. The new score replaces the user's old
		// one instead of being averaged with it.
		stars.getChildAt(1).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.setscorebutton).performClick();
		NetworkScreensTest.settle();
		assertEquals(2.0, average.getRating(), 0.01);
	}

	@Test
	public void aCommentIsPostedOnlyWithNameAndTextAndIsVotedOnce() throws Exception {
		FreeLayoutActivity layout = open(FreeLayoutActivity.class, "layout");
		TextView count = (TextView) layout.findViewById(R.id.commentscount);
		tap((View) count.getParent());
		Dialog popup = ShadowDialog.getLatestDialog();
		// Clicked first with both fields empty, then with only the name. The popup must stay open
		// until the comment text is filled as well.
		popup.findViewById(R.id.addCommentButton).performClick();
		((EditText) popup.findViewById(R.id.nameinput)).setText("Ann");
		popup.findViewById(R.id.addCommentButton).performClick();
		assertTrue(popup.isShowing());
		((EditText) popup.findViewById(R.id.commentinput)).setText("Nice app");
		popup.findViewById(R.id.addCommentButton).performClick();
		assertFalse(popup.isShowing());
		NetworkScreensTest.settle();
		assertEquals(layout.getString(R.string.comments_one_comment), count.getText().toString());

		tap((View) count.getParent());
		ListView list = (ListView) ShadowDialog.getLatestDialog().findViewById(R.id.scrollView);
		shadowOf(list).populateItems();
		NetworkScreensTest.settle();
		// Rows are populated again after settling because the comments arrive from the server
		// after the first pass.
		shadowOf(list).populateItems();
		View comment = list.getChildAt(0);
		assertEquals("Nice app", ((TextView) comment.findViewById(R.id.comment)).getText().toString());
		comment.findViewById(R.id.voteUp).performClick();
		NetworkScreensTest.settle();
		// A second vote on the same comment is expected to change nothing, leaving the score at 1.
		comment.findViewById(R.id.voteUp).performClick();
		NetworkScreensTest.settle();
		shadowOf(list).populateItems();
		assertEquals("1", ((TextView) list.getChildAt(0).findViewById(R.id.score)).getText().toString());
	}

	@Test
	public void anEventOpensItsDescriptionAndPictureAndHandsItsPlaceSiteAndNumberToThePhone() throws Exception {
		FreeLayoutActivity layout = open(FreeLayoutActivity.class, "layout");
		View event = (View) StartCommand.labelled(layout.getWindow().getDecorView(), "Open day").getParent();
		// Climbs from the label to the first ancestor holding a phone view, which is the whole
		// event card.
		while (event.findViewById(R.id.phone) == null)
			event = (View) event.getParent();
		event.findViewById(R.id.description).performClick();
		assertEquals("Visit the workshop and meet the team.", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.description)).getText().toString());
		event.findViewById(R.id.picture).performClick();
		// The picture dialog is expected to hold the picture and no description view.
		assertNull(ShadowDialog.getLatestDialog().findViewById(R.id.description));
		assertNotNull(ShadowDialog.getLatestDialog().findViewById(R.id.picture));
		event.findViewById(R.id.location).performClick();
		// The place is handed over as a geo query, with its spaces encoded as %20.
		assertEquals("geo:0,0?q=1%20Main%20Street", shadowOf(layout).getNextStartedActivity().getData().toString());
		event.findViewById(R.id.website).performClick();
		assertEquals("http://localhost:8022/static/featured.html", shadowOf(layout).getNextStartedActivity().getData().toString());
		event.findViewById(R.id.phone).performClick();
		assertEquals("tel:+100200300", shadowOf(layout).getNextStartedActivity().getData().toString());
		View concert = (View) StartCommand.labelled(layout.getWindow().getDecorView(), "Concert").getParent();
		while (concert.findViewById(R.id.phone) == null)
			concert = (View) concert.getParent();
		// This event is expected to have no phone number or site, so both of those views are gone.
		assertEquals(View.GONE, concert.findViewById(R.id.phone).getVisibility());
		assertEquals(View.GONE, concert.findViewById(R.id.website).getVisibility());
	}

	/** Fills the contact form's name, picks a photo for it and sends it; the dialog that answers. */
	private AlertDialog sendTheContactFormWithPhoto(FreeLayoutActivity layout, File photo) throws Exception {
		View root = layout.getWindow().getDecorView();
		StartCommand.find(root, EditText.class).setText("Ann");
		tap(StartCommand.labelled(root, "Add a photo"));
		// Skips other starts until the content picker. receiveResult then returns the file's URI
		// as though the user had picked it.
		Intent pick = shadowOf(layout).getNextStartedActivity();
		while (!Intent.ACTION_GET_CONTENT.equals(pick.getAction()))
			pick = shadowOf(layout).getNextStartedActivity();
		shadowOf(layout).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
		tap(StartCommand.labelled(root, "Send"));
		NetworkScreensTest.settle();
		return (AlertDialog) ShadowDialog.getLatestDialog();
	}

	@Test
	public void aFormIsSentOnceItsRequiredFieldIsFilledWithItsPhotoUploadedFirst() throws Exception {
		FreeLayoutActivity layout = open(FreeLayoutActivity.class, "layout");
		tap(StartCommand.labelled(layout.getWindow().getDecorView(), "Send"));
		// Sending before the required field is filled shows the invalid-fields message, and the
		// form is not sent.
		assertEquals(layout.getString(R.string.invalid_form_fields), shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).getMessage().toString());
		// The app's own logo, from its app folder, serves as a photo file that exists.
		String logo = AppUtils.getAppDir(layout.getString(R.string.app_key)) + "img/logo.png";
		AlertDialog sent = sendTheContactFormWithPhoto(layout, new File(logo));
		assertEquals(layout.getString(R.string.data_successfully_sent), shadowOf(sent).getMessage().toString());
		sent.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(android.os.Looper.getMainLooper()).idle();
		DataSourceBaseObject entry = AppUtils.getGlobalState(layout).takePendingData();
		// The stored entry holds both the typed name and the reference the photo upload returned.
		assertEquals("Ann mmdrst://1", entry.resolveTemplate(layout, "$[name] $[photo]"));
		DynamicListActivity entries = open(DynamicListActivity.class, "entries");
		ListView rows = (ListView) entries.findViewById(R.id.dynlist);
		shadowOf(rows).populateItems();
		assertTrue(texts(rows).startsWith("Ann: Coffee|"));
	}

	@Test
	public void aPhotoThatFailsToUploadStopsTheForm() throws Exception {
		FreeLayoutActivity layout = open(FreeLayoutActivity.class, "layout");
		// missing.png is never created, so the upload fails, and the form stops with the
		// could-not-be-sent message.
		AlertDialog failed = sendTheContactFormWithPhoto(layout, new File(folder.getRoot(), "missing.png"));
		assertEquals(layout.getString(R.string.request_could_not_be_sent), shadowOf(failed).getMessage().toString());
	}

	@Test
	public void theSurveyChecksEachAnswerLetsAWrongOneBeRetriedAndSendsTheScore() throws Exception {
		FreeLayoutActivity quiz = open(FreeLayoutActivity.class, "quiz");
		View root = quiz.getWindow().getDecorView();
		tap(StartCommand.labelled(root, quiz.getString(R.string.survey_start)));
		// Three is answered and judged wrong, then retried with Many, which is right. A text
		// answer follows, and the final screen is expected to show 100%.
		tap((View) StartCommand.labelled(root, "Three").getParent());
		tap(StartCommand.labelled(root, quiz.getString(R.string.survey_next)));
		assertNotNull(StartCommand.labelled(root, "Not quite"));
		tap(StartCommand.labelled(root, quiz.getString(R.string.survey_try_again)));
		tap((View) StartCommand.labelled(root, "Many").getParent());
		tap(StartCommand.labelled(root, quiz.getString(R.string.survey_next)));
		assertNotNull(StartCommand.labelled(root, "Right"));
		tap(StartCommand.labelled(root, quiz.getString(R.string.survey_next)));
		StartCommand.find(root, EditText.class).setText("States");
		tap(StartCommand.labelled(root, quiz.getString(R.string.survey_next)));
		tap(StartCommand.labelled(root, quiz.getString(R.string.survey_next)));
		NetworkScreensTest.settle();
		assertNotNull(StartCommand.labelled(root, "100%"));
		// The last request the server received should be the result mail carrying a userscore of
		// 2.
		String sent = server.received.get(server.received.size() - 1);
		assertTrue(sent, sent.startsWith("sendsurveyresultsbyemail.php") && sent.contains("destemail=quiz@example.org")
				&& sent.contains("\"userscore\":2"));
	}
}
