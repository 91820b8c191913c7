package com.velmelin.application22.activities;

class UpdateAvailableRunnable implements Runnable
{
	final UpdateAvailableActivity activity;
	
	UpdateAvailableRunnable(final UpdateAvailableActivity activity)
	{
		this.activity = activity;
	}
	
	public void run()
	{
	    // Starts the update only while canFinish is true; the task clears it when it ends.
	    if (this.activity.canFinish)
	    {
			new ResourceUpdateTask(this.activity).execute();
	    }
	}
}
