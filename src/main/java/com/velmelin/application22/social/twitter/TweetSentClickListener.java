/*
 * Handles the sent dialog's single button: it closes the dialog and finishes TwitterActivity,
 * ending the flow after a successful post.
 */
package com.velmelin.application22.social.twitter;

import android.content.DialogInterface;

class TweetSentClickListener implements DialogInterface.OnClickListener {

    final TweetSentDialog sentDialog;

    TweetSentClickListener(TweetSentDialog sentDialog) {
        this.sentDialog = sentDialog;
    }

    @Override
    public void onClick(DialogInterface dialog, int id) {
        dialog.dismiss();
        sentDialog.activity.finishFlow();
    }

}
