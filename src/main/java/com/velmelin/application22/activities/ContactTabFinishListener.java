/*
 * Click listener that finishes its ContactTabNewMsgActivity, whichever view was clicked.
 */
package com.velmelin.application22.activities;

import android.view.View;

class ContactTabFinishListener implements View.OnClickListener {

    final ContactTabNewMsgActivity activity;

    ContactTabFinishListener(ContactTabNewMsgActivity contactActivity) {
        activity = contactActivity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
