/*
 * Click listener that runs the action stored in the given contact section's fourthLine through the
 * global settings. It passes the activity and the section itself, with the two middle arguments
 * null.
 */
package com.velmelin.application22.activities;

import android.view.View;

import com.velmelin.application22.model.TextSection;

class ContactTabSendFirstListener implements View.OnClickListener {

    final ContactTabNewMsgActivity activity;
    final TextSection contact;

    ContactTabSendFirstListener(ContactTabNewMsgActivity contactActivity, TextSection aContact) {
        activity = contactActivity;
        contact = aContact;
    }

    @Override
    public void onClick(View v) {
        activity.globalState.getSettings().performAction(
                activity, contact.fourthLine, null, null, contact);
    }
}
