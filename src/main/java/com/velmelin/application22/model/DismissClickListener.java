/*
 * Button handler for the invalid-form alert that only closes the dialog.
 */
package com.velmelin.application22.model;

import android.content.DialogInterface;

final class DismissClickListener implements DialogInterface.OnClickListener
{
	public void onClick(DialogInterface dialog, int which) 
	{
		dialog.cancel();
	}
}
