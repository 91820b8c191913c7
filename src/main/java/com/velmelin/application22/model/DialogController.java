/*
 * All screens share one controller, which dispatches action URLs by scheme and turns page lookups
 * into screens or phone intents. It keeps shared state between calls: smsInfo is filled before the
 * confirm dialog whose listener sends it, and currentActivity and currentState follow
 * registerState and unregisterPage. Dialog listeners get this controller as their owner. Screens
 * are started for a result, and handleActivityResult routes the answers of the picture picker and
 * the payment back to their helpers. refresh compares the definition file's modification time with
 * the one seen when it was last read.
 */
package com.velmelin.application22.model;

import java.io.File;
import java.io.FileInputStream;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;

import com.velmelin.application22.R;
import com.velmelin.application22.activities.ContactActivity;
import com.velmelin.application22.activities.DisplayTextActivity;
import com.velmelin.application22.activities.DynamicListActivity;
import com.velmelin.application22.activities.FreeLayoutActivity;
import com.velmelin.application22.activities.InterstitialActivity;
import com.velmelin.application22.activities.MediaStreamActivity;
import com.velmelin.application22.activities.PhonebookActivity;
import com.velmelin.application22.activities.PushNewsActivity;
import com.velmelin.application22.activities.RSSStreamActivity;
import com.velmelin.application22.activities.SelectItemActivity;
import com.velmelin.application22.activities.ShowHTMLActivity;
import com.velmelin.application22.activities.TableEntriesActivity;
import com.velmelin.application22.controls.adapters.ControlItem;
import com.velmelin.application22.editor.AppState;
import com.velmelin.application22.payment.PaymentRequest;
import com.velmelin.application22.payment.PaypalPaymentHelper;
import com.velmelin.application22.social.ShareHelper;

/**
 * Runs the definition's actions and navigates between its screens (GlobalState.getSettings()).
 * An action is a URL of parameters split by '|':
 * "state:PAGE|goanim|backanim" opens that page's screen; http(s), mailto:, tel: and sms: URLs
 * hand on to the phone; "back:" and "close:" leave the screen;
 * "sendform:FORM|DESTINATION|..." sends a form (FormSender.sendForm);
 * "pickfile:|FORM|FIELD|PREVIEW" lets the user pick a picture for a form;
 * "login:COLUMN|FIELD|SUCCESS|URL" and "extlogin:COLUMN|FIELD|SUCCESS" ask for a login and
 * password and check them at URL, or with the app's server;
 * "pay:AMOUNT|ITEM|DESCRIPTION|SUCCESS" pays with PayPal, to the definition's PayPal account;
 * "share:SUBJECT|LINK|NOTE" opens the share dialog; "playsound:FILE" and "stopsound:" play or
 * stop a sound of the app's files.
 * A screen opened here is started for a result, so result code 1 closes every screen in cascade.
 */
public class DialogController {

	/**
	 * The SMS that SendSmsClickListener sends once the user confirms.
	 */
	public static class SmsInfo {
		/**
		 * Filled by sms() just before its dialog, and read by SendSmsClickListener when the user
		 * confirms; a later sms() overwrites it.
		 */
		public String number = "";
		public String message = "";
		public String state = "";
	}

	/**
	 * One shared instance, so only the most recent SMS dialog's data is kept.
	 */
	public SmsInfo smsInfo = new SmsInfo();

	/** The screen shown last, and its page. */
	Activity currentActivity;
	/**
	 * Set by registerState and cleared by unregisterPage only when the same screen leaves.
	 */
	BackAction currentState;
	/** The page of the dock's selected item. */
	public BackAction backAction;

	/**
	 * The request codes must differ from each other and from 0, the code openPage uses for
	 * screens, so handleActivityResult can tell the answers apart.
	 */
	public static final int PAYMENT_REQUEST = 15597806;
	static final int FILE_PICK_REQUEST = 15597807;

	/** When the active definition was read, to tell a newer one on disk. */
	private long loadedAt;

	public DialogController(Context context) {
		// Records the file's modification time. File.lastModified gives 0 when the file is absent,
		// so a file that appears later counts as newer.
		loadedAt = configFile(context).lastModified();
	}

	private static File configFile(Context context) {
		// The path comes from the app_key string resource.
		return new File(AppUtils.getConfigPath(context.getString(R.string.app_key)));
	}

	/**
	 * The screen that shows a page of that type; null for the types that open none.
	 */
	public static Class<?> activityFor(ActionType type) {
		// A new page type needs a case here; without one, openPage logs the page and opens
		// nothing.
		switch (type) {
		case STATE_SELECT_ITEM: return SelectItemActivity.class;
		case STATE_DISPLAY_TEXT: return DisplayTextActivity.class;
		case STATE_CONTACT: return ContactActivity.class;
		case STATE_RSS_STREAM: return RSSStreamActivity.class;
		case STATE_MEDIA_STREAM: return MediaStreamActivity.class;
		case STATE_SHOW_HTML: return ShowHTMLActivity.class;
		case STATE_TABLE_ENTRIES: return TableEntriesActivity.class;
		case STATE_FREE_LAYOUT: return FreeLayoutActivity.class;
		case STATE_DYNAMIC_LIST: return DynamicListActivity.class;
		case STATE_PUSH_NEWS: return PushNewsActivity.class;
		case STATE_INTERSTITIAL: return InterstitialActivity.class;
		case STATE_PHONEBOOK: return PhonebookActivity.class;
		default: return null;
		}
	}

	public void performAction(Context context, String url, SlideMenuHost host, DataSourceBaseObject data, BackAction state) {
		performAction(context, url, host, data, state, null);
	}

	/**
	 * Runs an action URL. Templates in it are filled from the data object; a caller that hands
	 * the data to the next screen sets it as GlobalState's pending data first.
	 */
	public void performAction(Context context, String url, SlideMenuHost host, DataSourceBaseObject data, BackAction state, ControlItem source) {
		// Templates are filled before parsing, so values from the data can end up in any parameter
		// of the action.
		if (data != null)
			url = data.resolveTemplate(context, url);
		ActionUrl action = new ActionUrl(url);
		// An invalid URL is ignored without a message.
		if (!action.isValid())
			return;
		String scheme = action.getScheme();
		if (scheme.equals("state")) {
			openPage(context, action);
		} else if (scheme.equals("http") || scheme.equals("https")) {
			// The whole resolved URL is handed to the phone unchanged.
			startActivity(context, new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
		} else if (scheme.equals("mailto")) {
			startActivity(context, new Intent(Intent.ACTION_SENDTO, Uri.parse(url)));
		} else if (scheme.equals("tel")) {
			call(context, action.getParam(0));
		} else if (scheme.equals("sms")) {
			// The SMS carries the id of the current page, or "" when there is none.
			sms(context, action.getParam(0), action.getParam(1), state == null ? "" : state.id);
		} else if (scheme.equals("back")) {
			goBack(context, state);
		} else if (scheme.equals("close")) {
			closeAll(context);
		} else if (scheme.equals("sendform")) {
			FormSender.sendForm(context, host, action, source);
		} else if (scheme.equals("pickfile")) {
			// FormSender is told the form and field before the picker starts, so the picture that
			// comes back through handleActivityResult with FILE_PICK_REQUEST can be matched to
			// them. pickfile, pay, share, back and close cast the context, so they require an
			// Activity.
			FormSender.beginFileSelection(context, action, host);
			((Activity) context).startActivityForResult(new Intent(Intent.ACTION_GET_CONTENT).setType("image/*"), FILE_PICK_REQUEST);
		} else if (scheme.equals("login") || scheme.equals("extlogin")) {
			login(context, action, scheme.equals("extlogin"));
		} else if (scheme.equals("pay")) {
			pay((Activity) context, action);
		} else if (scheme.equals("share")) {
			ShareHelper.share((Activity) context, action.getParam(0), action.getParam(1), action.getParam(2));
		} else if (scheme.equals("playsound")) {
			// The parameter is a path relative to the app's own directory.
			SoundPlayer.queuePlaySound(AppUtils.getAppDir(context.getString(R.string.app_key)) + action.getParam(0));
		} else if (scheme.equals("stopsound")) {
			SoundPlayer.queueStopSound();
		} else {
			System.err.println("Unknown action: " + url);
		}
	}

	/**
	 * Opens a page: its screen, or for a call, SMS, e-mail or link page what the phone does.
	 */
	void openPage(Context context, ActionUrl action) {
		// The page is looked up by the action's first parameter in the current content root.
		Book book = AppUtils.getGlobalState(context).getContentRoot();
		BackAction page = book.getRenderer(context, action.getParam(0));
		if (page == null) {
			System.err.println("No page named " + action.getParam(0));
			return;
		}
		// The order matters: call items, then SMS and e-mail types, then links are handled by the
		// phone, and only the remaining pages open a screen.
		if (page instanceof CallItem) {
			call(context, ((CallItem) page).phone);
		} else if (page.type == ActionType.STATE_SEND_SMS) {
			sms(context, ((ActionParams) page).phone, ((ActionParams) page).body, page.id);
		} else if (page.type == ActionType.STATE_OPEN_EMAIL) {
			ActionParams mail = (ActionParams) page;
			// Subject and body go through Uri.encode, so spaces and '&' in them do not break the
			// mailto query.
			startActivity(context, new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:" + mail.email
					+ "?subject=" + Uri.encode(mail.subtitle) + "&body=" + Uri.encode(mail.body))));
		} else if (page instanceof LinkAction) {
			startActivity(context, new Intent(Intent.ACTION_VIEW, Uri.parse(((LinkAction) page).url)));
		} else {
			Class<?> screen = activityFor(page.type);
			if (screen == null) {
				System.err.println("Page " + page.id + " has no screen");
				return;
			}
			Intent intent = new Intent(context, screen);
			// The opened screen finds its page through this "stateid" extra.
			intent.putExtra("stateid", page.id);
			if (context instanceof Activity) {
				// Started for a result with code 0, so the closing result of the next screen comes
				// back to this one.
				ActivityTransition.putTransitionExtras((Activity) context, intent, action);
				((Activity) context).startActivityForResult(intent, 0);
			} else {
				// Without an Activity, Android needs NEW_TASK to start a screen, and no result
				// comes back to the caller.
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				context.startActivity(intent);
			}
		}
	}

	/**
	 * Swallows ActivityNotFoundException when no app on the phone handles the intent, for example
	 * when there is no mail app.
	 */
	private static void startActivity(Context context, Intent intent) {
		try {
			if (!(context instanceof Activity))
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			context.startActivity(intent);
		} catch (ActivityNotFoundException e) {
			System.err.println("Nothing handles " + intent);
		}
	}

	/**
	 * Asks for a login and password, then checks them: at the action's URL, or with the app's
	 * server for an external login. The right ones run the action's success action.
	 */
	void login(final Context context, final ActionUrl action, final boolean external) {
		// The httpauth layout holds the login and password fields that are read when OK is
		// pressed.
		final View form = LayoutInflater.from(context).inflate(R.layout.httpauth, null);
		new AlertDialog.Builder(context)
			.setTitle(R.string.login_result)
			.setView(form)
			.setPositiveButton(R.string.ok, new android.content.DialogInterface.OnClickListener() {
				public void onClick(android.content.DialogInterface dialog, int which) {
					String login = ((EditText) form.findViewById(R.id.login)).getText().toString();
					String password = ((EditText) form.findViewById(R.id.password)).getText().toString();
					// An external login uses parameters 0 to 2 (column, field, success action); a
					// credential login also passes parameter 3, the URL to check at.
					if (external)
						LoginHelper.startExternalLogin(context, action.getParam(0), action.getParam(1), login, password, action.getParam(2));
					else
						LoginHelper.startCredentialLogin(context, action.getParam(0), action.getParam(1), login, password, action.getParam(2), action.getParam(3));
				}
			})
			.setNegativeButton(R.string.cancel, new CancelDialogListener(this))
			.show();
	}

	/**
	 * Pays with the definition's PayPal settings: its live app id and account, or the platform's
	 * account when it gives no app id.
	 */
	void pay(Activity activity, ActionUrl action) {
		// The PayPal settings are read from the content root's config, one field per value: title
		// is the merchant name, message the app id, action the receiver's e-mail and channel the
		// platform's e-mail.
		RestartReceiver paypal = AppUtils.getGlobalState(activity).getContentRoot().config;
		PaymentRequest request = new PaymentRequest();
		request.merchantName = paypal.title;
		request.appId = paypal.message;
		request.receiverEmail = paypal.action;
		request.platformReceiverEmail = paypal.channel;
		// An empty app id switches to the platform account. For example, message "" gives
		// usePlatformAccount true.
		request.usePlatformAccount = paypal.message.equals("");
		request.amount = action.getParam(0);
		// Missing item, description and success parameters become "", while the amount is passed
		// on as given.
		request.itemName = action.getParam(1) == null ? "" : action.getParam(1);
		request.itemDescription = action.getParam(2) == null ? "" : action.getParam(2);
		request.memo = request.itemName;
		request.successAction = action.getParam(3) == null ? "" : action.getParam(3);
		PaypalPaymentHelper.startPayment(activity, request);
	}

	/**
	 * Asks before calling the number.
	 */
	void call(Context context, String number) {
		// The number is shown as the dialog's text, and the OK listener gets the number and the
		// context to place the call.
		new AlertDialog.Builder(context)
			.setMessage(number)
			.setPositiveButton(R.string.ok, new CallNumberClickListener(this, number, context))
			.setNegativeButton(R.string.cancel, new CancelDialogListener(this))
			.show();
	}

	/**
	 * Asks before sending the SMS.
	 */
	void sms(Context context, String number, String message, String state) {
		// Null number or message become "" so that both the dialog and the listener get strings;
		// state is stored as given.
		smsInfo.number = number == null ? "" : number;
		smsInfo.message = message == null ? "" : message;
		smsInfo.state = state;
		new AlertDialog.Builder(context)
			.setTitle(smsInfo.number)
			.setMessage(smsInfo.message)
			.setPositiveButton(R.string.ok, new SendSmsClickListener(this))
			.setNegativeButton(R.string.cancel, new DismissDialogListener(this))
			.show();
	}

	/**
	 * The dock's selected page, which the screens it opens show as selected.
	 */
	public void setBackAction(Activity activity, String key) {
		// Looked up in the current content root each time; it is null when the key names no page.
		backAction = AppUtils.getGlobalState(activity).getContentRoot().getRenderer(activity, key);
	}

	/**
	 * A screen shows its page.
	 */
	public void registerState(Activity activity, BackAction state) {
		// Recorded even for a null state, so the last screen shown is always known.
		currentActivity = activity;
		currentState = state;
		if (state == null)
			return;
		Analytics.trackPageView(activity, state.id);
		Book book = AppUtils.getGlobalState(activity).getContentRoot();
		// Every page other than the interstitial one shows the interstitial when the definition
		// has that page; the id check stops the interstitial screen from triggering itself.
		if (!state.id.equals(INTERSTITIAL) && book.findPage(INTERSTITIAL) != null) {
			BackAction interstitial = book.getRenderer(activity, INTERSTITIAL);
			if (interstitial instanceof InterstitialConfig)
				InterstitialHelper.showInterstitial(activity, (InterstitialConfig) interstitial);
		}
	}

	/** The page that InterstitialActivity shows. */
	public static final String INTERSTITIAL = "__interstitial__";

	/**
	 * A screen that goes away forgets its page.
	 */
	public void unregisterPage(Activity activity, BackAction state) {
		// Cleared only if the leaving screen is still the current one, so a screen registered
		// since then keeps its record.
		if (currentActivity == activity) {
			currentActivity = null;
			currentState = null;
		}
	}

	public void goBack(Context context, BackAction state) {
		Activity activity = (Activity) context;
		// The exit transition is applied after finish.
		activity.finish();
		ActivityTransition.applyExitTransition(activity);
	}

	/**
	 * The menu key offers, in debug mode, to send a capture of the screen; false lets the screen
	 * handle the key.
	 */
	public boolean handleMenuKey(int keyCode, KeyEvent event, Activity activity, BackAction state) {
		// The key is taken only in debug mode, and only the menu key; every other case returns
		// false.
		if (keyCode != KeyEvent.KEYCODE_MENU || !AppUtils.getGlobalState(activity).getConfig().debugMode)
			return false;
		new AlertDialog.Builder(activity)
			.setItems(new CharSequence[] { "Send screen capture", activity.getString(R.string.cancel) },
					new ScreenshotClickListener(this, activity))
			.show();
		return true;
	}

	/**
	 * The answer of the payment, or the picture the user picked for a form.
	 */
	public void handleActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
		// The payment answer is handed on with any result code, while a picked file is handled
		// only on RESULT_OK, so a cancelled pick calls nothing.
		if (requestCode == PAYMENT_REQUEST)
			PaypalPaymentHelper.handleResult(activity, resultCode, data);
		else if (requestCode == FILE_PICK_REQUEST && resultCode == Activity.RESULT_OK)
			FormSender.handleFileSelected(activity, data);
	}

	/**
	 * Closes this screen with result code 1, so that each screen below it closes too.
	 */
	public void closeAll(Context context) {
		Activity activity = (Activity) context;
		// The result is set before finish so that it reaches the screen below.
		activity.setResult(1);
		activity.finish();
	}

	/**
	 * Reads the definition again when a newer one was activated, and tells every open screen
	 * with the Restart broadcast; then closes this screen. Screens that get the broadcast call
	 * this again, and find nothing newer.
	 */
	public void refresh(Context context) {
		File config = configFile(context);
		// Any change of the modification time, even to an older one, counts as a new definition.
		if (config.lastModified() != loadedAt) {
			try {
				// The new time is stored before the read, so a file that fails to read is not
				// tried again until it changes once more.
				loadedAt = config.lastModified();
				AppUtils.getGlobalState(context).setContentRoot(new AppState(new FileInputStream(config)).read());
				// setPackage keeps the Restart broadcast inside this app.
				context.sendBroadcast(new Intent("com.velmelin.application22.Restart").setPackage(context.getPackageName()));
			} catch (Exception e) {
				System.err.println("The new definition could not be read: " + e);
			}
		}
		// This screen closes whether or not anything was reloaded.
		if (context instanceof Activity)
			((Activity) context).finish();
	}
}
