/*
 * Receives the outcome of the tracked share dialog call and closes FacebookActivity whether the
 * share completed or failed, logging the error or the success first, so the activity ends once its
 * result is known.
 */
package com.velmelin.application22.social.facebook;

import android.os.Bundle;
import android.util.Log;

import com.facebook.widget.FacebookDialog;

class FacebookShareCallback implements FacebookDialog.Callback {

    final FacebookActivity activity;

    FacebookShareCallback(FacebookActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onError(FacebookDialog.PendingCall pendingCall, Exception error, Bundle data) {
        Log.e("MMDSCL", String.format("Facebook sharing Error: %s", error.toString()));
        activity.finish();
    }

    @Override
    public void onComplete(FacebookDialog.PendingCall pendingCall, Bundle data) {
        Log.i("MMDSCL", "Facebook sharing complete!");
        activity.finish();
    }
}
