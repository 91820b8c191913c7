/*
 * Dismisses the login-failure alert shown by CredentialLoginTask when its OK button is pressed,
 * keeping a reference to that task.
 */
package com.velmelin.application22.model;

import android.content.DialogInterface;

// When the user clicks OK on a login failed message, simply dismiss the message.
class LoginFailureClickListener implements DialogInterface.OnClickListener
{
	final CredentialLoginTask task;
	
	LoginFailureClickListener(CredentialLoginTask task)
	{
		this.task = task;
	}
	
	public void onClick(DialogInterface dialog, int which)
	{
		dialog.cancel();
	}
}
