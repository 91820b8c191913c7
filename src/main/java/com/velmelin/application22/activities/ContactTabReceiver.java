/*
 * Broadcast receiver that refreshes the settings held by its activity's global state on every
 * broadcast, ignoring the context and intent.
 */
package com.velmelin.application22.activities;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class ContactTabReceiver extends BroadcastReceiver {

    final ContactTabNewMsgActivity activity;

    ContactTabReceiver(ContactTabNewMsgActivity contactActivity) {
        activity = contactActivity;
    }

    @Override
    public void onReceive(Context arg0, Intent arg1) {
        // There are no null checks here, so the activity and its globalState must already be set
        // when a broadcast arrives.
        activity.globalState.getSettings().refresh(activity);
    }
}
