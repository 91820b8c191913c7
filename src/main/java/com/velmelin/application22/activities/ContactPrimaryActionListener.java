/*
 * Click handler on the contact screen that runs the action text in the section's fourthLine
 * through the app settings' performAction, passing the activity and the section itself.
 */
package com.velmelin.application22.activities;

import android.view.View;

import com.velmelin.application22.model.GlobalState;
import com.velmelin.application22.model.TextSection;

class ContactPrimaryActionListener implements View.OnClickListener {
	final ContactActivity activity;
	final GlobalState state;
	final TextSection contact;
	ContactPrimaryActionListener(ContactActivity activity, GlobalState state, TextSection section) {
        this.activity = activity;
        this.state = state;
        this.contact = section;
    }

	@Override
	public void onClick(View arg0) {
		// Differs from the secondary listener only in the action text, which there comes from
		// fifthLine.
		state.getSettings().performAction(activity, contact.fourthLine, null, null, contact);		
	}
	
}
