/*
 * Reloads the current page of messages through showProgress without changing the paging offset.
 */
package com.velmelin.application22.activities;

import android.view.View;

class ContactRefreshListener implements View.OnClickListener
{
	final ContactActivity activity;
	
	ContactRefreshListener(final ContactActivity activity)
	{
		super();
		this.activity = activity;
	}
	
	public void onClick(final View view)
	{
		this.activity.showProgress();
	}
}
