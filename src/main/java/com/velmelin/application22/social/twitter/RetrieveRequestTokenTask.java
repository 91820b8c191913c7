/*
 * Runs the second step of the Twitter flow. In the background it fetches a request token, then
 * posts the returned authorize URL to the UI thread, where TwitterActivity shows it in a WebView
 * dialog.
 */
package com.velmelin.application22.social.twitter;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import oauth.signpost.OAuthConsumer;
import oauth.signpost.OAuthProvider;

public class RetrieveRequestTokenTask extends AsyncTask<Void, Void, Void> {

    final TwitterActivity activity;
    private OAuthConsumer consumer;
    private OAuthProvider provider;

    public RetrieveRequestTokenTask(TwitterActivity activity, Context context, OAuthConsumer consumer, OAuthProvider provider) {
        this.activity = activity;
        this.consumer = consumer;
        this.provider = provider;
    }

    @Override
    protected Void doInBackground(Void... params) {
        try {
            Log.i("MMDSCL", "Retrieving request token");
            // The callback URL given here is the prefix that TwitterAuthWebViewClient watches for,
            // and the two must match or the redirect after login is not caught.
            String authUrl = provider.retrieveRequestToken(consumer, "twittercb://www.anything.com");
            Log.i("MMDSCL", "Showing dialog with the authorize URL : " + authUrl);
            // The dialog has to be built on the UI thread, so the URL is handed over through a
            // Runnable instead of calling showAuthDialog from here.
            activity.runOnUiThread(new OpenAuthDialogRunnable(this, authUrl));
        } catch (Exception exception) {
            Log.e("MMDSCL", "Error during OAUth retrieve request token", exception);
            activity.showErrorDialog("Twitter application not authorized by the user (request)");
        }

        return null;
    }
}
