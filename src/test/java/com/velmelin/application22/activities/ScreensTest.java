/*
 * Screen tests that run with no server started. A StartActivity is built before each test, so
 * later steps can reach the global state through it, and then a screen is opened on a named page.
 * next idles the main looper, so posted clicks run, before taking the screen's next started
 * intent. Each test checks that intent's target, extras or data, or the views the screen filled
 * in.
 */
package com.velmelin.application22.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TableLayout;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import com.velmelin.application22.R;
import com.velmelin.application22.controls.MMDCompoundWebView;
import com.velmelin.application22.model.AppUtils;
import com.velmelin.application22.model.DataSourceObject;
import com.velmelin.application22.model.DataSourceValue;
import com.velmelin.application22.model.PageState;

@RunWith(RobolectricTestRunner.class)
public class ScreensTest {
	private StartActivity start;

	@Before
	public void startTheApp() {
		start = Robolectric.buildActivity(StartActivity.class).setup().get();
	}

	private <T extends Activity> T open(Class<T> screen, String page) {
		// No settle follows, so the screen is checked right after setup.
		return Robolectric.buildActivity(screen, new Intent(start, screen).putExtra("stateid", page)).setup().get();
	}

	private static Intent next(Activity from) {
		// Idling first lets clicks whose handling is posted to the main looper start their
		// activity.
		shadowOf(Looper.getMainLooper()).idle();
		return shadowOf(from).getNextStartedActivity();
	}

	@Test
	public void aMenuItemRunsItsAction() {
		SelectItemActivity home = open(SelectItemActivity.class, "home");
		ListView list = (ListView) home.findViewById(R.id.list);
		shadowOf(list).populateItems();
		// The menu's third row, index 2, is the Prices item, which opens the table screen on the
		// prices page.
		assertEquals("Prices", ((TextView) list.getChildAt(2).findViewById(R.id.listitemtitle)).getText().toString());
		shadowOf(list).performItemClick(2);
		Intent prices = next(home);
		assertEquals(TableEntriesActivity.class.getName(), prices.getComponent().getClassName());
		assertEquals("prices", prices.getStringExtra("stateid"));
	}

	@Test
	public void thePagedTextTurnsItsPages() {
		DisplayTextActivity about = open(DisplayTextActivity.class, "about");
		// The about page has two pages, and the right arrow moves the selection from 0 to 1.
		assertEquals(2, about.gallery.getCount());
		about.findViewById(R.id.right).performClick();
		assertEquals(1, about.gallery.getSelectedItemPosition());
		// The picture on page 1 is built through the adapter and clicked, which opens it full
		// screen by its path.
		about.gallery.getAdapter().getView(1, null, about.gallery).findViewById(R.id.picture).performClick();
		Intent full = next(about);
		assertEquals("img/logo.png", full.getStringExtra("picturepath"));
		FullscreenPictureViewActivity picture = Robolectric.buildActivity(FullscreenPictureViewActivity.class, full).setup().get();
		assertNotNull(((ImageView) picture.findViewById(R.id.picture)).getDrawable());
		// Back finishes the full-screen picture.
		picture.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertTrue(picture.isFinishing());
	}

	@Test
	public void theHtmlPageFillsInTheDataItIsGiven() {
		DataSourceObject product = new DataSourceObject();
		product.fields.put("title", new DataSourceValue("Apple"));
		// Pending data is set before the page opens, so its title field fills the template's
		// heading.
		AppUtils.getGlobalState(start).setPendingData(product);
		ShowHTMLActivity page = open(ShowHTMLActivity.class, "product");
		WebView web = ((MMDCompoundWebView) page.findViewById(R.id.webview)).getWebView();
		assertTrue(shadowOf(web).getLastLoadDataWithBaseURL().data.contains("<h2>Apple</h2>"));
	}

	@Test
	public void theTableShowsItsTextAndRows() {
		TableEntriesActivity prices = open(TableEntriesActivity.class, "prices");
		assertEquals("Our prices", ((TextView) prices.findViewById(R.id.maintext)).getText().toString());
		// Two rows are expected in the prices table.
		assertEquals(2, ((TableLayout) prices.findViewById(R.id.table)).getChildCount());
	}

	@Test
	public void aContactOpensItsCardWhichDialsItsNumbers() {
		PhonebookActivity team = open(PhonebookActivity.class, "team");
		ListView list = (ListView) team.findViewById(R.id.list);
		shadowOf(list).populateItems();
		shadowOf(list).performItemClick(0);
		Intent card = next(team);
		assertEquals(PhonebookDetailActivity.class.getName(), card.getComponent().getClassName());
		PhonebookDetailActivity detail = Robolectric.buildActivity(PhonebookDetailActivity.class, card).setup().get();
		// The card shows the contact's second number; its icon dials that number, and the call
		// button dials the main one.
		assertEquals("+100200301", ((TextView) detail.findViewById(R.id.otherphone)).getText().toString());
		detail.findViewById(R.id.otherphonepic).performClick();
		assertEquals("tel:+100200301", next(detail).getData().toString());
		detail.findViewById(R.id.call).performClick();
		assertEquals("tel:+100200300", next(detail).getData().toString());
	}

	@Test
	public void aContactWithoutNumberOrAddressOffersNoCallOrMail() {
		PageState team = (PageState) AppUtils.getGlobalState(start).getContentRoot().getRenderer(start, "team");
		// The second contact, which has no number or address, is made current before the card
		// opens on the team page.
		AppUtils.getGlobalState(start).setActions(team.contacts.get(1));
		PhonebookDetailActivity detail = open(PhonebookDetailActivity.class, "team");
		// Without data, the call and mail icons get no click listener at all.
		assertFalse(detail.findViewById(R.id.call).hasOnClickListeners());
		assertFalse(detail.findViewById(R.id.emailpic).hasOnClickListeners());
	}

	@Test
	public void theChosenAvatarIsShownAgainWhenTheProfileReopens() {
		ContactUserConfigActivity profile = open(ContactUserConfigActivity.class, "board");
		// Touch focus is cleared first, as StartCommand's tap also does, before the avatar is
		// chosen and saved.
		com.velmelin.application22.model.TouchManager.clearFocus();
		profile.findViewById(R.id.profilepic5).performClick();
		profile.findViewById(R.id.buttonselect).performClick();
		ImageView shown = (ImageView) open(ContactUserConfigActivity.class, "board").findViewById(R.id.profilepic);
		// A second profile screen reads the saved choice and shows avatar 5's drawable.
		assertEquals(R.drawable.profilepic5, shadowOf(shown.getDrawable()).getCreatedFromResId());
	}

	@Test
	public void pagesWithoutScreenHandOnToThePhone() {
		SelectItemActivity home = open(SelectItemActivity.class, "home");
		// A page with no screen of its own is handled by performAction: a call is confirmed in a
		// dialog first and then starts ACTION_CALL with a tel URI.
		AppUtils.getGlobalState(home).getSettings().performAction(home, "state:call", null, null, null);
		AlertDialog ask = (AlertDialog) ShadowDialog.getLatestDialog();
		ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		Intent call = next(home);
		assertEquals(Intent.ACTION_CALL, call.getAction());
		assertEquals("tel:+100200300", call.getData().toString());
		AppUtils.getGlobalState(home).getSettings().performAction(home, "state:mail", null, null, null);
		// Mail opens a mailto URI carrying the subject, and a web page opens a view of its
		// address.
		assertTrue(next(home).getData().toString().startsWith("mailto:ann@example.org?subject=Hello"));
		AppUtils.getGlobalState(home).getSettings().performAction(home, "state:web", null, null, null);
		assertEquals("http://localhost:8022/static/featured.html", next(home).getData().toString());
	}
}
