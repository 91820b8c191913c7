/*
 * Runs one Twitter share and holds the state its helper classes share. onCreate reads the
 * ShareData and starts RequestTokenTask. If the stored tokens do not work, the flow goes through
 * the request token, the WebView login dialog and the access token, then posts through
 * PostTweetThread. Helpers on background threads reach the UI only through this class's methods
 * that wrap runOnUiThread. The sent, error and cancel paths all end in finishFlow.
 */
package com.velmelin.application22.social.twitter;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.Window;
import android.webkit.WebView;
import android.widget.LinearLayout;

import com.velmelin.application22.R;
import com.velmelin.application22.model.AppUtils;
import com.velmelin.application22.social.ShareData;

import oauth.signpost.OAuthConsumer;
import oauth.signpost.OAuthProvider;

public class TwitterActivity extends Activity {
    /**
     * RequestTokenTask sets the consumer and provider, and the later tasks reuse the same pair.
     */
    OAuthConsumer consumer;
    OAuthProvider provider;
    SharedPreferences preferences;
    /**
     * This is non-null only while a progress dialog is shown, and the progress runnables set and
     * clear it on the UI thread.
     */
    ProgressDialog progressDialog = null;
    /**
     * This is true while an access token exchange runs: DialogAuthListener sets it and
     * RetrieveAccessTokenTask clears it.
     */
    boolean authInProgress = false;

    ShareData shareEntity = null;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        //Get message
        shareEntity = (ShareData) getIntent().getExtras().get("shareEntity");

        // The default preferences keep the OAuth token and secret between launches.
        preferences = PreferenceManager.getDefaultSharedPreferences(this);

        new RequestTokenTask(this).execute();
    }

    final void finishFlow() {
        finish();
    }

    public void showAuthDialog(String authorizeUrl) {
        Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

        //Make layout
        LinearLayout linearLayout = new LinearLayout(this);
        LinearLayout.LayoutParams linearLayoutParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        int linearLayoutPadding = AppUtils.dpToPx(this, 5);
        linearLayout.setPadding(linearLayoutPadding, linearLayoutPadding, linearLayoutPadding, linearLayoutPadding);
        linearLayout.setLayoutParams(linearLayoutParams);
        linearLayout.setOrientation(LinearLayout.VERTICAL);

        //Create webview to handle connecting to twitter
        WebView webView = new WebView(this);
        LinearLayout.LayoutParams webViewParams = new LinearLayout.LayoutParams(
                AppUtils.dpToPx(this, 300),
                AppUtils.dpToPx(this, 500));
        webView.setLayoutParams(webViewParams);
        linearLayout.addView(webView);

        // The client watches for the callback redirect and reports it to DialogAuthListener, which
        // also needs the dialog so it can dismiss it.
        TwitterAuthWebViewClient twitterAuthWebViewClient = new TwitterAuthWebViewClient(this);
        twitterAuthWebViewClient.setAuthListener(new DialogAuthListener(this, dialog));
        webView.setWebViewClient(twitterAuthWebViewClient);
        webView.loadUrl(authorizeUrl);

        dialog.setContentView(linearLayout);
        dialog.getWindow().setBackgroundDrawableResource(R.drawable.popupbackground);
        dialog.show();
    }

    /**
     * Background threads call this, from RequestTokenTask and RetrieveAccessTokenTask, so the
     * progress dialog is posted to the UI thread and the tweet is sent on its own thread.
     */
    public void startSharing() {
        showProgress();
        new PostTweetThread(this).start();
    }

    final void showTweetSentDialog() {
        runOnUiThread(new TweetSentDialog(this));
    }

    final void showErrorDialog(String error) {
        runOnUiThread(new PublishErrorDialog(this, error));
    }

    private void showProgress() {
        runOnUiThread(new ShowProgressRunnable(this));
    }

    /**
     * Scheduling is skipped when no progress dialog is recorded.
     */
    final void hideProgress() {
        if (progressDialog != null) {
            runOnUiThread(new DismissProgressRunnable(this));
        }
    }
}
