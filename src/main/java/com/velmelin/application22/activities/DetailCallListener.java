/*
 * Opens the dialer with the detail contact's mobile number when tapped; the landline is handled
 * separately by DetailAltCallListener.
 */
package com.velmelin.application22.activities;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

class DetailCallListener implements View.OnClickListener {
	final PhonebookDetailActivity activity;
	DetailCallListener(PhonebookDetailActivity activity){
		this.activity = activity;
	}

	@Override
	public void onClick(View arg0) {
	    System.out.println("Making call to number " + activity.contact.mobilePhone);
	    
	    // The number goes into a tel: URI for ACTION_DIAL, which shows it without placing the
	    // call; failures are printed and dropped.
	    try{
		    Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse(
		          "tel:" + activity.contact.mobilePhone));
		    
		    activity.startActivity(intent);
	    }catch (Exception e){e.printStackTrace();}
	}
}
