package com.velmelin.application22.activities;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

/**
 * Opens a text message to the mobile number.
 */
class DetailSmsListener implements View.OnClickListener {
	final PhonebookDetailActivity activity;
	DetailSmsListener(PhonebookDetailActivity activity){
		this.activity = activity;
	}

	@Override
	public void onClick(View arg0) {
	    try{
		    activity.startActivity(new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:" + activity.contact.mobilePhone)));
	    }catch (Exception e){e.printStackTrace();}
	}
}
