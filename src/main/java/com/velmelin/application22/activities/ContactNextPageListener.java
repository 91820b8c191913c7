/*
 * Advances the message paging offset by one page of 10 and reloads through showProgress; no upper
 * limit is checked here.
 */
package com.velmelin.application22.activities;

import android.view.View;

class ContactNextPageListener implements View.OnClickListener
{
	final ContactActivity activity;
	
	ContactNextPageListener(final ContactActivity activity)
	{
		super();
		this.activity = activity;
	}
	
	public void onClick(final View view)
	{
		this.activity.retryCount += 10;
		this.activity.showProgress();
	}
}
