/*
 * Click handler on the contact screen that runs the action text in the section's fifthLine through
 * the app settings' performAction, with the activity and the section as context.
 */
package com.velmelin.application22.activities;

import android.view.View;

import com.velmelin.application22.model.GlobalState;
import com.velmelin.application22.model.TextSection;

class ContactSecondaryActionListener implements View.OnClickListener {
	final ContactActivity activity;
	final GlobalState state;
	final TextSection contact;
	ContactSecondaryActionListener(ContactActivity activity, GlobalState state, TextSection section) {
        this.activity = activity;
        this.state = state;
        this.contact = section;
    }

	@Override
	public void onClick(View arg0) {
		// Mirrors the primary listener, which reads fourthLine instead.
		state.getSettings().performAction(activity, contact.fifthLine, null, null, contact);		
	}
	
}
