/*
 * Runs the first step of the Twitter flow in the background, started from
 * TwitterActivity.onCreate. It first checks whether the stored tokens still work, and if they do
 * it goes straight to posting. Otherwise it builds a signpost consumer from the app's key and
 * secret, plus a provider with Twitter's three OAuth endpoints. It stores both on the activity for
 * the later steps and starts RetrieveRequestTokenTask, which fetches the request token.
 */
package com.velmelin.application22.social.twitter;

import android.os.AsyncTask;
import android.util.Log;

import com.velmelin.application22.R;

import oauth.signpost.commonshttp.CommonsHttpOAuthConsumer;
import oauth.signpost.commonshttp.CommonsHttpOAuthProvider;

class RequestTokenTask extends AsyncTask<Void, Void, Void> {

    final TwitterActivity activity;

    RequestTokenTask(TwitterActivity activity) {
        this.activity = activity;
    }

    @Override
    protected Void doInBackground(Void... params) {
        //Check if we've already authorized this application
        if (TwitterUtil.isAuthenticated(activity, activity.preferences)) {
            Log.d("MMDSCL", "User is already authenticated for Twitter. No need for full procedure.");
            activity.startSharing();
        } else {
            //STEP 1: Create a new OAuthConsumer and OAuthProvider
            try {
                // The consumer and provider live on the activity because DialogAuthListener later
                // hands the same pair to RetrieveAccessTokenTask. The consumer there must be the
                // one that received the request token.
                activity.consumer = new CommonsHttpOAuthConsumer(
                        activity.getString(R.string.twitter_key),
                        activity.getString(R.string.twitter_secret));
                activity.provider = new CommonsHttpOAuthProvider(
                        "https://api.twitter.com/oauth/request_token",
                        "https://api.twitter.com/oauth/access_token",
                        "https://api.twitter.com/oauth/authorize");
            } catch (Exception e) {
                Log.e("MMDSCL", "Error creating consumer / provider", e);
                activity.showErrorDialog("OAuth error");
            }

            //STEP 2: Retrieve the request token
            Log.i("MMDSCL", "Starting task to retrieve request token.");
            new RetrieveRequestTokenTask(activity, activity, activity.consumer, activity.provider).execute();
        }
        return null;
    }

    @Override
    protected void onPostExecute(Void param) {

    }
}
