/*
 * Dismisses the wrong-login alert shown by CredentialLoginTask when its OK button is pressed,
 * keeping a reference to that task.
 */
package com.velmelin.application22.model;

import android.content.DialogInterface;

// When the user clicks OK on an invalid login message, simply dismiss the message.
class InvalidLoginClickListener implements DialogInterface.OnClickListener
{
	final CredentialLoginTask task;
	
	InvalidLoginClickListener(CredentialLoginTask task)
	{
		this.task = task;
	}
	
	public void onClick(DialogInterface dialog, int which)
	{
		dialog.cancel();
	}
}
