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
	    // Starts the update only while canFinish is true and the screen is not destroyed (as by a
	    // rotation, whose new screen posts its own); the task clears canFinish when it ends.
	    if (this.activity.canFinish && !this.activity.isDestroyed())
	    {
			this.activity.updateStarted = true;
			new ResourceUpdateTask(this.activity).execute();
	    }
	}
}
