package com.velmelin.application22.social.twitter;

import android.content.DialogInterface;

class TweetSentClickListener implements DialogInterface.OnClickListener {

    final TweetSentDialog dialog;

    TweetSentClickListener(TweetSentDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(DialogInterface dialog, int id) {
        dialog.dismiss();
        // this.dialog is the TweetSentDialog runnable, not the clicked DialogInterface.
        this.dialog.activity.finishFlow();
    }

}
