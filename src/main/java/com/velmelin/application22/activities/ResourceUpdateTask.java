/*
 * Downloads a new configuration and its resources in the background while driving the update
 * screen's progress bar. runUpdate publishes codes 0 start, 1 config fetched, 2 per resource and 3
 * done or failed, which updateProgress maps to bar positions on the UI thread. The activity's
 * canFinish flag is checked before each resource, so clearing it elsewhere stops the loop, and the
 * configuration is activated only if it is still true afterwards.
 */
package com.velmelin.application22.activities;

import android.os.AsyncTask;
import android.os.Handler;
import android.widget.ProgressBar;

import com.velmelin.application22.R;
import com.velmelin.application22.model.UpdateManager;

class ResourceUpdateTask extends AsyncTask<Void, Integer, Void>
{
	final UpdateAvailableActivity activity;
	
	/**
	 * Set before code 1 is published, so the per-resource step can be computed.
	 */
	int resourceCount;
	int progressStep;
	
	ResourceUpdateTask(final UpdateAvailableActivity activity)
	{
		super();
		this.activity = activity;
	}
	
	protected Void doInBackground(Void... params)
	{
		return this.runUpdate(params);
	}
	
	protected void onProgressUpdate(Integer... values)
	{
		this.updateProgress(values);
	}

	protected Void runUpdate(Void... params)
	{
		UpdateManager updateManager = new UpdateManager(this.activity);
		
		System.err.println("DO IN BACKGROUND STARTING!!!!");
		this.publishProgress(0);
		if (updateManager.downloadConfig())
		{
			this.resourceCount = updateManager.resourcesToFetch.size();
			
			this.publishProgress(1);
			
			for (int i = 0; i < updateManager.resourcesToFetch.size(); i++)
			{
				if (!this.activity.canFinish)
				{
					break;
				}
				
				if (updateManager.fetchResource(i))
				{
					this.publishProgress(2);
				}
				else
				{
					System.err.println("Error during resource update");
					this.publishProgress(3);
					this.activity.canFinish = false;
					return null;
				}
			}
			
			if (this.activity.canFinish)
			{
				updateManager.activateConfiguration();
			}
			
			// isPending is set only on this path, after a successful config download, even when
			// the loop stopped early.
			this.publishProgress(3);
			this.activity.canFinish = false;
			this.activity.isPending = true;
			return null;
		}
		else
		{
			System.err.println("Error during configuration update");
			this.publishProgress(3);
			this.activity.canFinish = false;
			return null;
		}
	}
	
	protected void updateProgress(Integer... values)
	{
		int status = values[0];
		
		ProgressBar progBar = (ProgressBar) this.activity.findViewById(R.id.progress);
		
		// Update the progress bar based on the status
		switch (status)
		{
			// Not started
			case 0:
				progBar.setProgress(0);
				this.progressStep = 0;
				break;
			// Config download done
			case 1:
				progBar.setProgress(20);
				break;
			// One resource done
			case 2:
				this.progressStep++;
	            // Resources share 60 points above the config's 20 by integer division: with 7
	            // resources each adds 8, reaching 76.
	            progBar.setProgress((60 / this.resourceCount) * this.progressStep + 20);
				break;
			// Completed
			case 3:
				// Code 3 is published on success and on every failure, so the screen always
				// refreshes settings and closes half a second later.
				progBar.setProgress(100);
				// Finish after a 500ms delay
				new Handler().postDelayed(new UpdateFinishRunnable(this), 500L);
				break;
		}
	}
}
