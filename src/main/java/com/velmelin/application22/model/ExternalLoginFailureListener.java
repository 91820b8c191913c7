/*
 * Dismisses the login-failure alert shown by ExternalLoginTask when its OK button is pressed,
 * holding the task that created it.
 */
package com.velmelin.application22.model;

import android.content.DialogInterface;

// When the user clicks OK on a login failed message, simply dismiss the message.
class ExternalLoginFailureListener implements DialogInterface.OnClickListener
{
	final ExternalLoginTask task;
	
	ExternalLoginFailureListener(ExternalLoginTask task)
	{
		this.task = task;
	}
	
	public void onClick(DialogInterface dialog, int which)
	{
		dialog.cancel();
	}
}
