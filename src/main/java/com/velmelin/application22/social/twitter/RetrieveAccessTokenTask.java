/*
 * Runs the third step of the Twitter flow in the background. It trades the verifier from the login
 * redirect for an access token and saves the token and its secret in shared preferences under
 * "oauth_token" and "oauth_token_secret". It then starts posting. TwitterUtil reads those same
 * keys, both to post and, on later launches, to decide whether login can be skipped. Any failure
 * shows the error dialog.
 */
package com.velmelin.application22.social.twitter;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.util.Log;

import oauth.signpost.OAuthConsumer;
import oauth.signpost.OAuthProvider;

public class RetrieveAccessTokenTask extends AsyncTask<String, Void, Void> {

    final TwitterActivity activity;
    private OAuthConsumer consumer;
    private OAuthProvider provider;
    private SharedPreferences preferences;

    public RetrieveAccessTokenTask(TwitterActivity activity, Context context, OAuthConsumer consumer, OAuthProvider provider, SharedPreferences prefs) {
        this.activity = activity;
        this.consumer = consumer;
        this.provider = provider;
        this.preferences = prefs;
    }

    /**
     * Exchange the oauth_verifier for an access token, and store the oauth_token
     * and oauth_token_secret for future API calls.
     */
    @Override
    protected Void doInBackground(String... params) {
        // The verifier is the only parameter that DialogAuthListener passes to execute.
        String oauthVerifier = params[0];
        try {
            provider.retrieveAccessToken(consumer, oauthVerifier);

            SharedPreferences.Editor edit = preferences.edit();
            edit.putString("oauth_token", consumer.getToken());
            edit.putString("oauth_token_secret", consumer.getTokenSecret());

            // commit writes synchronously, so the read-back below and the later TwitterUtil calls
            // see the new token pair.
            edit.commit();

            String token = preferences.getString("oauth_token", "");
            String secret = preferences.getString("oauth_token_secret", "");

            consumer.setTokenWithSecret(token, secret);

            postTweet();

            Log.i("MMDSCL", "OAuth - Access Token Retrieved");
        } catch (Exception e) {
            Log.e("MMDSCL", "OAuth - Access Token Retrieval Error", e);
            activity.showErrorDialog("Twitter access authentication error. Check your twitter keys/secrets.");
        }
        // The flag is cleared after success or failure alike, so a later approval callback can
        // start a new exchange.
        activity.authInProgress = false;
        return null;
    }

    /**
     * This catches only errors thrown by startSharing itself, since posting runs on
     * PostTweetThread and reports its own errors.
     */
    private void postTweet() {
        try {
            activity.startSharing();
        } catch (Exception exception) {
            Log.e("MMDSCL", "OAuth - Error sending to Twitter", exception);
            activity.showErrorDialog("Twitter access authentication error. Check your twitter keys/secrets.");
        }
    }
}
