/*
 * Opens the dialer with the detail contact's landline number when tapped, whether or not a mobile
 * number exists.
 */
package com.velmelin.application22.activities;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

class DetailAltCallListener implements View.OnClickListener {
	final PhonebookDetailActivity activity;
	DetailAltCallListener(PhonebookDetailActivity activity){
		this.activity = activity;
	}

	@Override
	public void onClick(View arg0) {
	    System.out.println("Making call to number " + activity.contact.phone);
	    
	    // ACTION_DIAL only pre-fills the number; errors from starting the dialer are printed and
	    // otherwise ignored.
	    try{
		    Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse(
		          "tel:" + activity.contact.phone));
		    
		    activity.startActivity(intent);
	    }catch (Exception e){e.printStackTrace();}
	}
}
