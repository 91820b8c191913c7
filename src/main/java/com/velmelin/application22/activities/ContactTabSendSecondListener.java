/*
 * Click listener that runs the action stored in the given contact section's fifthLine through the
 * global settings. It passes the activity and the section itself, with the two middle arguments
 * null.
 */
package com.velmelin.application22.activities;

import android.view.View;

import com.velmelin.application22.model.TextSection;

class ContactTabSendSecondListener implements View.OnClickListener {

    final ContactTabNewMsgActivity activity;
    final TextSection contact;

    ContactTabSendSecondListener(ContactTabNewMsgActivity contactActivity, TextSection aContact) {
        activity = contactActivity;
        contact = aContact;
    }

    @Override
    public void onClick(View v) {
        activity.globalState.getSettings().performAction(
                activity, contact.fifthLine, null, null, contact);
    }
}
