/*
 * Starts an ACTION_SEND for the detail contact's email address, and when no installed app accepts
 * it, shows a message dialog closed by an Ok button.
 */
package com.velmelin.application22.activities;

import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.view.View;

import com.velmelin.application22.R;

class DetailEmailListener implements View.OnClickListener{
	final PhonebookDetailActivity activity;
	DetailEmailListener(PhonebookDetailActivity activity){
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
        String email = activity.contact.email;
        
        System.out.println("Opening email editor for email " + email);
   
	    try {
			Intent intent = new Intent(Intent.ACTION_SEND); 
			// The recipient goes in as a one-element array because EXTRA_EMAIL expects a String
			// array.
			intent.putExtra(Intent.EXTRA_EMAIL, new String[]{email});
			intent.setType("text/html");
			activity.startActivity(intent);
	    }
	    catch(ActivityNotFoundException e) {
			 AlertDialog.Builder builder = new AlertDialog.Builder(activity);
	         builder.setMessage(R.string.no_email_handler)
	                .setCancelable(false)
	                .setPositiveButton("Ok", new DetailDismissListener(this));
	         AlertDialog alert = builder.create();
	         alert.show();
	    }
		
	}
}
