/*
 * Runs half a second after an update ends, reloading the settings for the update screen and then
 * closing that screen.
 */
package com.velmelin.application22.activities;

import com.velmelin.application22.model.GlobalState;

class UpdateFinishRunnable implements Runnable
{
	final ResourceUpdateTask owner;
	
	UpdateFinishRunnable(final ResourceUpdateTask owner)
	{
		this.owner = owner;
	}

	@Override
	public void run()
	{
		GlobalState globalState = this.owner.activity.globalState;
		globalState.getSettings().refresh(this.owner.activity);
		this.owner.activity.finish();
	}
}
