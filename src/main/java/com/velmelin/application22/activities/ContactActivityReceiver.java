/*
 * Broadcast receiver tied to a ContactActivity: on every broadcast it is registered for, it
 * refreshes the global state's settings against that activity.
 */
package com.velmelin.application22.activities;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.velmelin.application22.model.AppUtils;
import com.velmelin.application22.model.GlobalState;

class ContactActivityReceiver extends BroadcastReceiver {

    final ContactActivity activity;

    ContactActivityReceiver(ContactActivity userConfigActivity) {
        activity = userConfigActivity;
    }

    @Override
    public void onReceive(Context arg0, Intent arg1) {
        // A missing activity or a missing global state turns the broadcast into a silent no-op.
        if (activity != null) {
            GlobalState globalState = AppUtils.getGlobalState(activity);
            if (globalState != null) {
                globalState.getSettings().refresh(activity);
            }
        }
    }
}
