package com.velmelin.application22.activities;

import android.view.View;

class ContactPrevPageListener implements View.OnClickListener
{
	final ContactActivity activity;
	
	ContactPrevPageListener(final ContactActivity activity)
	{
		super();
		this.activity = activity;
	}
	
	public void onClick(final View view)
	{
		// Decrement the offset to load to the previous page
		this.activity.retryCount -= 10;
		// Pages are 10 wide. Stepping back from offset 5 gives -5, which is clamped to 0.
		if (this.activity.retryCount < 0)
		{ 
			this.activity.retryCount = 0; 
		}
		
		//Reload the messages
		this.activity.showProgress();
	}
}
