/*
 * Builds a frame with the web view, a centred error text and a centred progress bar, added in that
 * order so the text and bar draw above the page. The inner client shows and hides those two views
 * from the load callbacks. It reads useProgressBar and showErrors when each callback runs, so
 * changing them affects only later events.
 */
package com.velmelin.application22.controls;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.HttpAuthHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.velmelin.application22.R;
import com.velmelin.application22.activities.MediaStreamActivity;

/**
 * An MMDWebView with what the app's web pages need around it: a progress bar while a page loads,
 * an error text when one fails, HTTP logins, JavaScript dialogs, full-screen video, and
 * downloads (media play in the stream player, the rest go to the phone).
 */
public class MMDCompoundWebView extends MMDFrameLayout {
	/**
	 * Used to inflate and show the login dialog and to start the stream player.
	 */
	final Context context;
	private final MMDWebView webView;
	private final ProgressBar progressBar;
	private final TextView errorText;
	private boolean useProgressBar = true;
	private boolean showErrors = true;

	public MMDCompoundWebView(Context context) {
		this(context, null);
	}

	public MMDCompoundWebView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		webView = new MMDWebView(context);
		webView.getSettings().setJavaScriptEnabled(true);
		webView.setWebViewClient(new MMDWebViewClient());
		webView.setWebChromeClient(new CustomChromeClient(this, null));
		webView.setDownloadListener(new DownloadStartListener(this));
		addView(webView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		errorText = new TextView(context);
		errorText.setText(R.string.something_happened);
		errorText.setGravity(Gravity.CENTER);
		// Both overlays start hidden; only the client callbacks below make them visible.
		errorText.setVisibility(View.GONE);
		addView(errorText, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
		progressBar = new ProgressBar(context);
		progressBar.setVisibility(View.GONE);
		addView(progressBar, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
	}

	public MMDWebView getWebView() {
		return webView;
	}

	/**
	 * Both zoom settings take the same value, so zoom is either fully on or fully off.
	 */
	public void setUseZoom(boolean useZoom) {
		webView.getSettings().setBuiltInZoomControls(useZoom);
		webView.getSettings().setSupportZoom(useZoom);
	}

	public void setShowErrors(boolean showErrors) {
		this.showErrors = showErrors;
	}

	public void setUseProgressBar(boolean useProgressBar) {
		this.useProgressBar = useProgressBar;
	}

	public boolean canGoBack() {
		return webView.canGoBack();
	}

	public void goBack() {
		webView.goBack();
	}

	/**
	 * Plays a sound or video in the stream player.
	 */
	public void openMedia(String url) {
		// The URL is passed on unchanged as the "externalURL" extra.
		context.startActivity(new Intent(context, MediaStreamActivity.class).putExtra("externalURL", url));
	}

	/**
	 * Shows the progress and the errors of the pages, and asks for the login of a page that
	 * wants one.
	 */
	public class MMDWebViewClient extends WebViewClient {
		@Override
		public void onPageStarted(WebView view, String url, Bitmap favicon) {
			// A new load first hides any earlier error text, then shows the bar if it is wanted.
			errorText.setVisibility(View.GONE);
			if (useProgressBar)
				progressBar.setVisibility(View.VISIBLE);
		}

		@Override
		public void onPageFinished(WebView view, String url) {
			// The bar is hidden whether or not it was shown, so switching useProgressBar off
			// during a load still clears it.
			progressBar.setVisibility(View.GONE);
		}

		@Override
		public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
			// A failed load hides the bar at once; the error text stays until the next
			// onPageStarted.
			progressBar.setVisibility(View.GONE);
			if (showErrors)
				errorText.setVisibility(View.VISIBLE);
		}

		@Override
		public void onReceivedHttpAuthRequest(WebView view, HttpAuthHandler handler, String host, String realm) {
			// The inflated login view and the handler go to the OK listener, which answers the
			// request; Cancel gets only this client.
			View login = LayoutInflater.from(context).inflate(R.layout.httpauth, null);
			new AlertDialog.Builder(context)
				.setTitle(host)
				.setView(login)
				.setPositiveButton(R.string.ok, new AuthLoginListener(this, login, handler))
				.setNegativeButton(R.string.cancel, new AuthCancelListener(this))
				.show();
		}
	}
}
