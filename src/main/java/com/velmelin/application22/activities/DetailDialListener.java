/*
 * Opens the dialer for the detail contact using a single preferred number, the same way the list's
 * call button does.
 */
package com.velmelin.application22.activities;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

class DetailDialListener implements View.OnClickListener {
	final PhonebookDetailActivity activity;
	DetailDialListener(PhonebookDetailActivity activity){
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		String phone = "";
	    // Mobile wins when non-empty, otherwise the landline is used, so an empty mobile number
	    // and a phone of '555' dials '555'.
	    if (activity.contact.mobilePhone.length() != 0) {
	    	phone = activity.contact.mobilePhone;
	    }else{
	    	phone = activity.contact.phone;
	    }

	    System.out.println("Making call to number " + phone);
	    
	    // Any exception from starting the dialer is printed, and the tap has no further effect.
	    try{
		    Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse(
		          "tel:" + phone));
		    
		    activity.startActivity(intent);
	    }catch (Exception e){e.printStackTrace();}
	}
}
