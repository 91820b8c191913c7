/*
 * Creates and shows, on the UI thread, an indeterminate, non-cancelable progress dialog. It stores
 * the dialog on TwitterActivity so that hideProgress can tell one is open and
 * DismissProgressRunnable can close it.
 */
package com.velmelin.application22.social.twitter;

import android.app.ProgressDialog;

import com.velmelin.application22.R;

class ShowProgressRunnable implements Runnable {

    final TwitterActivity activity;

    ShowProgressRunnable(TwitterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {

        activity.progressDialog = new ProgressDialog(activity);
        activity.progressDialog.setTitle(activity.getString(R.string.processing));
        activity.progressDialog.setMessage(activity.getString(R.string.please_wait));
        activity.progressDialog.setCancelable(false);
        activity.progressDialog.setIndeterminate(true);
        activity.progressDialog.show();
    }
}
