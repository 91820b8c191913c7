/*
 * Cancel handler for the user configuration screen: it finishes the activity without writing
 * anything to preferences, unlike SaveUserConfigListener.
 */
package com.velmelin.application22.activities;

import android.view.View;

class UserConfigCancelListener implements View.OnClickListener {

    final ContactUserConfigActivity activity;

    UserConfigCancelListener(ContactUserConfigActivity userConfigActivity) {
        activity = userConfigActivity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
