/*
 * Carries the results of a finished send into the confirmation dialog. Pressing its button closes
 * the dialog, and only then stores the data and runs the success action through
 * saveFormDataAndNavigate.
 */
package com.velmelin.application22.model;

import android.content.Context;
import android.content.DialogInterface;

import org.json.JSONObject;

final class ResultDialogListener implements DialogInterface.OnClickListener
{
	final Context context;
	final JSONObject formData;
	final JSONObject responseData;
	final String successActionURL;

	ResultDialogListener(Context context, JSONObject formData, JSONObject responseData, String successActionURL)
	{
		this.context = context;
		this.formData = formData;
		this.responseData = responseData;
		this.successActionURL = successActionURL;
	}

	public void onClick(DialogInterface dialog, int which) 
	{
		dialog.cancel();
		FormSender.saveFormDataAndNavigate(context, formData, responseData, successActionURL);
	}
}
