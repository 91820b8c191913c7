/*
 * Click listener that runs the action named by the configuration activity's state fourthLine
 * through the global settings, passing that state along with the activity.
 */
package com.velmelin.application22.activities;

import android.view.View;

class UserConfigFirstListener implements View.OnClickListener {

    final ContactUserConfigActivity activity;

    UserConfigFirstListener(ContactUserConfigActivity userConfigActivity) {
        activity = userConfigActivity;
    }

    @Override
    public void onClick(View v) {
        activity.globalState.getSettings().performAction(
                activity, activity.state.fourthLine, null, null, activity.state);
    }
}
