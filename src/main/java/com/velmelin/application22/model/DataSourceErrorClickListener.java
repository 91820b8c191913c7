/*
 * Closes DataSourceFetchTask's error alert and calls finishLoading on its data source, so a failed
 * load still ends like the success and empty paths.
 */
package com.velmelin.application22.model;

import android.content.DialogInterface;

class DataSourceErrorClickListener implements DialogInterface.OnClickListener
{
	final DataSourceFetchTask task;
	
	DataSourceErrorClickListener(DataSourceFetchTask task)
	{
		this.task = task;
	}
	
	// When the dialog is dismissed, notify the data source.
	public void onClick(DialogInterface dialog, int which)
	{
		dialog.cancel();
		task.dataSource.finishLoading();
	}
}
