/*
 * Handles a tap on a contact row's email button: it looks up that row's contact, asks the system
 * to start an app that can send to the contact's address, and shows a message dialog when none is
 * installed.
 */
package com.velmelin.application22.activities;

import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.velmelin.application22.R;
import com.velmelin.application22.model.Contact;

class ContactEmailClickListener implements View.OnClickListener{
	final ContactListAdapter adapter;
	ContactEmailClickListener(ContactListAdapter adapter){
		this.adapter = adapter;
	}

	@Override
	public void onClick(View view) {
        ListView list = (ListView) adapter.activity.findViewById(R.id.list);
        View v = (View) view.getParent();
        // Same row lookup as the call button: the clicked view's parent is found in the list, and
        // its position indexes the adapter's contacts.
        int position = list.getPositionForView(v);
        Contact c = adapter.contacts.get(position);
        String email = c.email;
        
        System.out.println("Opening email editor for email " + email);
   
	    try {
			Intent intent = new Intent(Intent.ACTION_SEND); 
			// EXTRA_EMAIL takes an array of recipients; here it holds just the one address.
			intent.putExtra(Intent.EXTRA_EMAIL, new String[]{email});
			intent.setType("text/html");
			adapter.activity.startActivity(intent);
	    }
	    catch(ActivityNotFoundException e) {
			 AlertDialog.Builder builder = new AlertDialog.Builder(adapter.activity);
	         builder.setMessage(R.string.no_email_handler)
	                .setCancelable(false)
	                .setPositiveButton("Ok", new DismissDialogListener(this));
	         AlertDialog alert = builder.create();
	         alert.show();
	    }
		
	}
}
