/*
 * Runs on the UI thread to close TwitterActivity's progress dialog and clear the field, so
 * hideProgress sees no dialog afterwards.
 */
package com.velmelin.application22.social.twitter;

class DismissProgressRunnable implements Runnable {

    final TwitterActivity activity;

    DismissProgressRunnable(TwitterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.progressDialog.dismiss();
        activity.progressDialog = null;
    }

}
