/*
 * Builds and shows, on the UI thread, a non-cancelable dialog saying the post failed, and its
 * button finishes the activity through PublishErrorClickListener.
 */
package com.velmelin.application22.social.twitter;

import android.app.AlertDialog;

import com.velmelin.application22.R;

class PublishErrorDialog implements Runnable {

    final TwitterActivity activity;
    final String message;

    PublishErrorDialog(TwitterActivity activity, String message) {
        this.activity = activity;
        this.message = message;
    }

    @Override
    public void run() {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        String signature = activity.getString(R.string.signature);
        String errorMessage = activity.getString(R.string.mmdsoc_unable_to_publish);
        // The raw detail is added only when the signature resource is exactly "debug", giving the
        // localized text, then " - ", then the detail passed to showErrorDialog.
        if (signature.equals("debug")) {
            errorMessage += " - " + message;
        }
        // Because the dialog is not cancelable, the back key cannot close it, and the Done button
        // is what ends the flow.
        builder.setTitle(R.string.something_happened).setMessage(errorMessage)
                .setCancelable(false)
                .setPositiveButton(R.string.done, new PublishErrorClickListener(this));
        AlertDialog alert = builder.create();
        alert.show();
    }

}
