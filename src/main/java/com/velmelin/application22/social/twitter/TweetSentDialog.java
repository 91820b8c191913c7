/*
 * Shows, on the UI thread, a non-cancelable message that the tweet was sent. Its Done button goes
 * through TweetSentClickListener, which finishes the activity, so the activity closes only after
 * the user confirms.
 */
package com.velmelin.application22.social.twitter;

import android.app.AlertDialog;

import com.velmelin.application22.R;

class TweetSentDialog implements Runnable {

    final TwitterActivity activity;

    TweetSentDialog(TwitterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setMessage(activity.getString(R.string.mmdsoc_tweet_sent))
                .setCancelable(false)
                .setPositiveButton(R.string.done, new TweetSentClickListener(this));
        AlertDialog alert = builder.create();
        alert.show();
    }

}
