/*
 * Exercises the actions that reach outside services: PayPal checkout, login against the server,
 * ads, and sharing by email, Twitter and Facebook. Each test runs from a home page opened over a
 * local server on port 8022. StartActivity is built first, then the home SelectItemActivity with
 * stateid "home", and actions run through the global settings' performAction as a page would run
 * them. Screens the app opens are taken from Robolectric's started-activity records and built by
 * hand with the recorded intent. Their results are passed back with receiveResult, since
 * Robolectric doesn't do either on its own.
 */
package com.velmelin.application22.payment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.io.File;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import com.paypal.android.MEP.PayPalActivity;
import com.velmelin.application22.R;
import com.velmelin.application22.StartCommand;
import com.velmelin.application22.activities.DynamicListActivity;
import com.velmelin.application22.activities.FreeLayoutActivity;
import com.velmelin.application22.activities.NetworkScreensTest;
import com.velmelin.application22.activities.SelectItemActivity;
import com.velmelin.application22.activities.StartActivity;
import com.velmelin.application22.model.AdManager;
import com.velmelin.application22.model.AppUtils;
import com.velmelin.application22.social.facebook.FacebookActivity;
import com.velmelin.application22.social.twitter.TwitterActivity;

import facebookapp.PlatformActivity;
import localserver.BuilderServer;
import localserver.TwitterServer;

@RunWith(RobolectricTestRunner.class)
public class OutsideServicesTest {
	private BuilderServer server;
	/**
	 * The page every action runs from; further screens are started from its context.
	 */
	private SelectItemActivity home;

	@Before
	public void openTheFirstPage() throws Exception {
		// Port 8022 is the server address the bundled definition names.
		server = BuilderServer.start(8022, new File("stubs/localserver/data"));
		// StartActivity is built before the page, so the start's setup has run when home opens.
		StartActivity start = Robolectric.buildActivity(StartActivity.class).setup().get();
		home = Robolectric.buildActivity(SelectItemActivity.class, new Intent(start, SelectItemActivity.class)
			.putExtra("stateid", "home")).setup().get();
	}

	@After
	public void stopTheServer() {
		server.stop();
	}

	private void run(String action) {
		// The trailing nulls leave performAction's remaining arguments unset.
		AppUtils.getGlobalState(home).getSettings().performAction(home, action, null, null, null);
	}

	@Test
	public void aPaymentThatComesBackUnpaidShowsTheFailure() {
		FreeLayoutActivity layout = Robolectric.buildActivity(FreeLayoutActivity.class, new Intent(home, FreeLayoutActivity.class)
			.putExtra("stateid", "layout")).setup().get();
		// The amount 2.50 is the first parameter and reappears in the failure message.
		AppUtils.getGlobalState(layout).getSettings().performAction(layout, "pay:2.50|Donation|A donation", null, null, null);
		Intent checkout = shadowOf(layout).getNextStartedActivityForResult().intent;
		assertEquals(PayPalActivity.class.getName(), checkout.getComponent().getClassName());
		// The checkout screen runs without input, so it finishes without a payment. Its result is
		// delivered back to the layout page by hand.
		PayPalActivity paypal = Robolectric.buildActivity(PayPalActivity.class, checkout).setup().get();
		shadowOf(layout).receiveResult(checkout, shadowOf(paypal).getResultCode(), shadowOf(paypal).getResultIntent());
		AlertDialog failure = (AlertDialog) ShadowDialog.getLatestDialog();
		assertEquals(layout.getString(R.string.paypalpaymenterror), shadowOf(failure).getTitle().toString());
		assertTrue(shadowOf(failure).getMessage().toString().contains("2.50"));
	}

	@Test
	public void aWrongPasswordShowsTheLoginFailure() throws Exception {
		run("extlogin:member|login|state:layout");
		AlertDialog ask = (AlertDialog) ShadowDialog.getLatestDialog();
		((EditText) ask.findViewById(R.id.login)).setText("ann");
		((EditText) ask.findViewById(R.id.password)).setText("wrong");
		ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// Lets the login request and its answer complete before the answering dialog is read.
		NetworkScreensTest.settle();
		AlertDialog answer = (AlertDialog) ShadowDialog.getLatestDialog();
		assertEquals(home.getString(R.string.wrong_login), shadowOf(answer).getMessage().toString());
	}

	@Test
	public void theRightPasswordOpensTheActionsPage() throws Exception {
		// The first content root is down: the next one is asked, and no failure is shown for it.
		com.velmelin.application22.model.ItemHost dead = new com.velmelin.application22.model.ItemHost();
		// Nothing listens on port 1, so connecting to this entry fails.
		dead.baseUrl = "http://localhost:1";
		// Put first in the server list, so the login must fall through to the working server.
		AppUtils.getGlobalState(home).getContentRoot().servers.add(0, dead);
		run("extlogin:member|login|state:layout");
		AlertDialog ask = (AlertDialog) ShadowDialog.getLatestDialog();
		((EditText) ask.findViewById(R.id.login)).setText("ann");
		((EditText) ask.findViewById(R.id.password)).setText("secret");
		ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		NetworkScreensTest.settle();
		Intent layout = shadowOf(home).getNextStartedActivity();
		// Skips other activities started along the way and stops at the layout page. Throws
		// NullPointerException if that page was never started.
		while (layout.getStringExtra("stateid") == null || !layout.getStringExtra("stateid").equals("layout"))
			layout = shadowOf(home).getNextStartedActivity();
		assertEquals("layout", layout.getStringExtra("stateid"));
		// The login dialog is still the latest one, so no failure dialog appeared for the
		// unreachable server.
		assertEquals(com.velmelin.application22.model.LoginHelper.loginDialog, ShadowDialog.getLatestDialog());
	}

	@Test
	public void aLoginSendsThePasswordInTheBodyAndNotInTheAddress() throws Exception {
		final StringBuilder seen = new StringBuilder();
		// A JDK HTTP server on a free port records each request's path and body and always answers
		// loginok.
		com.sun.net.httpserver.HttpServer checker = com.sun.net.httpserver.HttpServer.create(new java.net.InetSocketAddress("localhost", 0), 0);
		checker.createContext("/", exchange -> {
			// Records are separated by one space, each being the path, a space, then the body.
			seen.append(seen.length() == 0 ? "" : " ").append(exchange.getRequestURI()).append(' ').append(new String(exchange.getRequestBody().readAllBytes(), "UTF-8"));
			byte[] ok = "{\"result\":\"loginok\"}".getBytes("UTF-8");
			exchange.sendResponseHeaders(200, ok.length);
			exchange.getResponseBody().write(ok);
			exchange.close();
		});
		checker.start();
		String checkerUrl = "http://localhost:" + checker.getAddress().getPort();
		// extlogin posts to the first content server, which now points at the checker.
		AppUtils.getGlobalState(home).getContentRoot().servers.get(0).baseUrl = checkerUrl;
		try {
			// login carries its own check URL as the fourth parameter. extlogin uses
			// /remoting/login.php on the first server and adds account and appkey.
			for (String login : new String[] { "login:member|login|state:layout|" + checkerUrl + "/check", "extlogin:member|login|state:layout" }) {
				run(login);
				AlertDialog ask = (AlertDialog) ShadowDialog.getLatestDialog();
				((EditText) ask.findViewById(R.id.login)).setText("ann");
				((EditText) ask.findViewById(R.id.password)).setText("secret");
				ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
				NetworkScreensTest.settle();
			}
		} finally {
			checker.stop(0);
		}
		// Both requests carry the credentials only in the body; neither path has a query.
		assertEquals("/check login=ann&pwd=secret /remoting/login.php account=" + home.getString(R.string.account) + "&appkey="
			+ home.getString(R.string.app_key) + "&login=ann&pwd=secret", seen.toString());
	}

	@Test
	public void theAppInfoTurnsTheBannerAndTheInterstitialOn() throws Exception {
		// Once the app info has come, a page shows a banner, and the first screen to open shows
		// the AppNext interstitial with the id the info gives, once.
		NetworkScreensTest.settle();
		Activity page = Robolectric.buildActivity(com.velmelin.application22.activities.ShowHTMLActivity.class,
			new Intent(home, com.velmelin.application22.activities.ShowHTMLActivity.class).putExtra("stateid", "info")).setup().get();
		// The banner view is the single child of adcontainer.
		assertEquals(1, ((android.view.ViewGroup) page.findViewById(R.id.adcontainer)).getChildCount());
		AdManager.allowAds(home);
		org.robolectric.android.controller.ActivityController<DynamicListActivity> products = Robolectric.buildActivity(
			DynamicListActivity.class, new Intent(home, DynamicListActivity.class).putExtra("stateid", "products")).setup();
		AlertDialog ad = (AlertDialog) ShadowDialog.getLatestDialog();
		// The interstitial appears as an AlertDialog whose message holds the id from the app info.
		assertEquals("Video ad appnext-22", shadowOf(ad).getMessage().toString());
		products.pause().resume();
		// Pausing and resuming the list shows no new dialog, so the interstitial came only once.
		assertEquals(ad, ShadowDialog.getLatestDialog());
	}

	@Test
	public void theShareDialogHandsTheLinkToAnEmail() {
		run("share:Application22|http://localhost:8022/static/featured.html?a=1&b=2|Have a look");
		android.app.Dialog dialog = ShadowDialog.getLatestDialog();
		StartCommand.labelled(dialog.getWindow().getDecorView(), "Email").performClick();
		// The subject is the first parameter, and the body is the message, two newlines and the
		// link. All of it is percent-encoded, with spaces as %20, not +.
		assertEquals("mailto:?subject=Application22&body=Have%20a%20look%0A%0Ahttp%3A%2F%2Flocalhost%3A8022%2Fstatic%2Ffeatured.html%3Fa%3D1%26b%3D2",
			shadowOf(home).getNextStartedActivity().getData().toString());
	}

	/**
	 * Shares through Twitter against its stand-in, and follows the given link of the authorize page
	 * ("allow" or "deny") with the verifier given, or the page's own when null; the dialog that answers.
	 */
	private AlertDialog tweet(String link, String verifier) throws Exception {
		run("share:Application22|http://localhost:8022/static/featured.html|Have a look");
		Dialog dialog = ShadowDialog.getLatestDialog();
		StartCommand.labelled(dialog.getWindow().getDecorView(), "Twitter").performClick();
		// Choosing Twitter starts TwitterActivity with the share intent, which is then built by
		// hand.
		Intent share = shadowOf(home).getNextStartedActivity();
		TwitterActivity activity = Robolectric.buildActivity(TwitterActivity.class, share).setup().get();
		// The sign-in's round trips end with a dialog.
		for (int i = 0; i < 10 && ShadowDialog.getLatestDialog() == dialog; i++)
			NetworkScreensTest.settle();
		dialog = ShadowDialog.getLatestDialog();
		// The sign-in dialog's WebView loads nothing under Robolectric. The test fetches the last
		// requested authorize URL itself.
		ViewGroup content = (ViewGroup) dialog.findViewById(android.R.id.content);
		WebView page = (WebView) ((ViewGroup) content.getChildAt(0)).getChildAt(0);
		HttpURLConnection authorize = (HttpURLConnection) new URL(shadowOf(page).getLastLoadedUrl()).openConnection();
		// Captures the href of the link whose id is the one given.
		Matcher answer = Pattern.compile("id=\"" + link + "\" href=\"([^\"]*)\"").matcher(new String(authorize.getInputStream().readAllBytes(), "UTF-8"));
		assertTrue(answer.find());
		// A given verifier replaces the one in the callback query, so the server receives a
		// verifier it did not issue.
		String callback = verifier == null ? answer.group(1) : answer.group(1).replaceAll("oauth_verifier=.*", "oauth_verifier=" + verifier);
		// Passing the callback URL to the app's WebViewClient is how it learns that sign-in
		// returned.
		shadowOf(page).getWebViewClient().onPageStarted(page, callback, null);
		for (int i = 0; i < 10 && ShadowDialog.getLatestDialog() == dialog && !activity.isFinishing(); i++)
			NetworkScreensTest.settle();
		// Null when the activity finished without a new dialog, as after a denial.
		return activity.isFinishing() ? null : (AlertDialog) ShadowDialog.getLatestDialog();
	}

	@Test
	public void aShareThroughTwitterSignsInAndPostsTheLink() throws Exception {
		// Listens on port 443 with the given PKCS#12 key store; statuses records each posted text.
		TwitterServer twitter = TwitterServer.start(443, new File("stubs/localserver/api.twitter.com.p12"));
		try {
			AlertDialog sent = tweet("allow", null);
			assertEquals(home.getString(R.string.mmdsoc_tweet_sent), shadowOf(sent).getMessage().toString());
			// The posted text is the share's title and link; the message is left out.
			assertEquals("Application22 http://localhost:8022/static/featured.html", twitter.statuses.get(0));
		} finally {
			twitter.stop();
		}
	}

	@Test
	public void aTwitterSignInThatIsRefusedOrDeniedPostsNothing() throws Exception {
		TwitterServer twitter = TwitterServer.start(443, new File("stubs/localserver/api.twitter.com.p12"));
		try {
			AlertDialog refused = tweet("allow", "forged");
			assertEquals(home.getString(R.string.mmdsoc_unable_to_publish), shadowOf(refused).getMessage().toString());
			// Denying ends the activity without a dialog, so tweet gives null.
			assertEquals(null, tweet("deny", null));
			assertTrue(twitter.statuses.isEmpty());
		} finally {
			twitter.stop();
		}
	}

	@Test
	public void aShareThroughFacebookIsPostedByTheFacebookApp() throws Exception {
		StartCommand.installFacebookApp();
		run("share:Application22|http://localhost:8022/static/featured.html|Have a look");
		StartCommand.labelled(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "Facebook").performClick();
		FacebookActivity facebook = Robolectric.buildActivity(FacebookActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
		// FacebookActivity hands the share to PlatformActivity and waits for its result.
		Intent share = shadowOf(facebook).getNextStartedActivityForResult().intent;
		PlatformActivity app = Robolectric.buildActivity(PlatformActivity.class, new Intent(share)).setup().get();
		StartCommand.labelled(app.getWindow().getDecorView(), "Post").performClick();
		// The Post result is passed back by hand. FacebookActivity then finishes and logs
		// completion under the MMDSCL tag.
		shadowOf(facebook).receiveResult(share, shadowOf(app).getResultCode(), shadowOf(app).getResultIntent());
		assertTrue(facebook.isFinishing());
		assertEquals("Facebook sharing complete!", ShadowLog.getLogsForTag("MMDSCL").get(0).msg);
	}
}
