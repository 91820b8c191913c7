/*
 * Button handler for the send failure alert that only closes the dialog.
 */
package com.velmelin.application22.model;

import android.content.DialogInterface;

final class ErrorDismissListener implements DialogInterface.OnClickListener
{
	public void onClick(DialogInterface dialog, int which) 
	{
		dialog.cancel();
	}
}
