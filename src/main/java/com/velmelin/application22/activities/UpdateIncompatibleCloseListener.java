/*
 * Click handler that closes the incompatible-update screen when its button is tapped, whatever
 * view was clicked.
 */
package com.velmelin.application22.activities;

import android.view.View;

class UpdateIncompatibleCloseListener implements View.OnClickListener
{
	final UpdateAvailableIncompatibleActivity activity;

	UpdateIncompatibleCloseListener(final UpdateAvailableIncompatibleActivity activity)
	{
	    this.activity = activity;
	}

	public void onClick(View v)
	{
	  	this.activity.finish();
	}
}
