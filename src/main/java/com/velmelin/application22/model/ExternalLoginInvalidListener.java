/*
 * Dismisses the wrong-login alert shown by ExternalLoginTask when its OK button is pressed,
 * holding the task that created it.
 */
package com.velmelin.application22.model;

import android.content.DialogInterface;

// When the user clicks OK on an invalid login message, simply dismiss the message.
class ExternalLoginInvalidListener implements DialogInterface.OnClickListener
{
	final ExternalLoginTask task;
	
	ExternalLoginInvalidListener(ExternalLoginTask task)
	{
		this.task = task;
	}
	
	public void onClick(DialogInterface dialog, int which)
	{
		dialog.cancel();
	}
}
