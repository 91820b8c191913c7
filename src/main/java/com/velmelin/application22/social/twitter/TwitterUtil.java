/*
 * Calls the Twitter API through twitter4j with the app's key and secret plus the user's token pair
 * from shared preferences. One method checks whether the stored pair works and the other posts a
 * status. Both build a new client on every call and make network requests, which is why their
 * callers run them on background threads.
 */
package com.velmelin.application22.social.twitter;

import android.content.Context;
import android.content.SharedPreferences;

import com.velmelin.application22.R;

import twitter4j.Twitter;
import twitter4j.TwitterException;
import twitter4j.TwitterFactory;
import twitter4j.auth.AccessToken;

public class TwitterUtil {
    public static boolean isAuthenticated(Context context, SharedPreferences prefs) {

        // Missing entries are read as empty strings rather than null.
        String token = prefs.getString("oauth_token", "");
        String secret = prefs.getString("oauth_token_secret", "");

        AccessToken accessToken = new AccessToken(token, secret);
        Twitter twitter = new TwitterFactory().getInstance();
        twitter.setOAuthConsumer(context.getString(R.string.twitter_key), context.getString(R.string.twitter_secret));
        twitter.setOAuthAccessToken(accessToken);

        boolean authenticated = false;
        try {
            // The account settings request works as a probe: any TwitterException, whether from
            // bad tokens or a network error, leaves the result false.
            twitter.getAccountSettings();
            authenticated = true;
        } catch (TwitterException e) {
        }

        return authenticated;
    }

    public static void postStatus(Context context, SharedPreferences prefs, String message) throws TwitterException {

        String token = prefs.getString("oauth_token", "");
        String secret = prefs.getString("oauth_token_secret", "");

        AccessToken accessToken = new AccessToken(token, secret);
        Twitter twitter = new TwitterFactory().getInstance();
        twitter.setOAuthConsumer(context.getString(R.string.twitter_key), context.getString(R.string.twitter_secret));
        twitter.setOAuthAccessToken(accessToken);
        // A failure here propagates as TwitterException to PostTweetThread, which shows the error
        // dialog.
        twitter.updateStatus(message);
    }

}
