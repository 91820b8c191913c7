/*
 * Turns the login page's outcome into TwitterActivity steps. Either result first dismisses the
 * login dialog. An approval starts the access token exchange, and a denial ends the flow.
 */
package com.velmelin.application22.social.twitter;

import android.app.Dialog;
import android.util.Log;

class DialogAuthListener implements TwitterAuthListener {

    final TwitterActivity activity;
    final Dialog dialog;

    DialogAuthListener(TwitterActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onAuthorized(String oauthToken, String oauthVerifier) {
        dialog.dismiss();

        // The flag keeps a second approval callback from starting a second exchange while one
        // runs, and RetrieveAccessTokenTask clears it when done.
        if (activity.authInProgress == false) {
            activity.authInProgress = true;
            //STEP 3: User has authorized this application and come back to us to give us the Verifier
            Log.d("MMDSCL", "Twitter: App has been authorized by the user");

            // Only the verifier is passed, and the consumer and provider kept on the activity
            // carry the request token from the previous step.
            new RetrieveAccessTokenTask(activity, activity, activity.consumer, activity.provider, activity.preferences).execute(oauthVerifier);
        }
    }

    @Override
    public void onCancel() {
        dialog.dismiss();
        activity.finishFlow();
    }

}
