/*
 * Dialog button handler that closes the contact screen: any button press, whatever its which
 * value, finishes the held activity.
 */
package com.velmelin.application22.activities;

import android.content.DialogInterface;

class ContactCloseListener implements DialogInterface.OnClickListener
{
	final ContactActivity activity;
	
    ContactCloseListener(final ContactActivity activity)
    {
		this.activity = activity;
    }
    
    public void onClick(DialogInterface dialog, int which)
    {
    	this.activity.finish();
    }
}
