/*
 * Button handler for the list fetch error dialog: it closes the dialog, then ends the data
 * source's loading through the task's formManager.
 */
package com.velmelin.application22.model;

import android.content.DialogInterface;

class FetchErrorListener implements DialogInterface.OnClickListener
{
	final FormListFetchTask fetchTask;

	FetchErrorListener(FormListFetchTask fetchTask)
	{
		this.fetchTask = fetchTask;
	}

	@Override
	public void onClick(DialogInterface dialog, int which)
	{
		dialog.cancel();
		fetchTask.formManager.finishLoading();
	}
}
