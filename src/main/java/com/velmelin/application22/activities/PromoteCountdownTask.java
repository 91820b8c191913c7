/*
 * Counts down the promotion screen's wait before its done button can be used. The worker ticks
 * once a second, decrementing the activity's lastAppId from the configured promoteWaitSeconds, and
 * the UI side shows the remaining count until a final zero enables the button.
 */
package com.velmelin.application22.activities;

import android.os.AsyncTask;
import android.widget.Button;

import com.velmelin.application22.R;

class PromoteCountdownTask extends AsyncTask<Void, Integer, Void> {
	final PromoteAboutActivity activity;
	PromoteCountdownTask(PromoteAboutActivity activity) {
        super();
        this.activity = activity;
    }

	  @Override
	  protected Void doInBackground(Void... unused) {
		  
		// lastAppId serves as the shared counter; onProgressUpdate reads it directly rather than
		// the published value.
		activity.lastAppId = activity.globalState.getConfig().promoteWaitSeconds;
			  
	    while (activity.lastAppId > 0 ) {
	    	
	    	publishProgress(activity.lastAppId);
	    	try {
			    Thread.sleep(1000);
			  } catch (InterruptedException e) {
			      return null;
			  }
	    	
	    	activity.lastAppId--;
	    	
	    }
	    
	    // Set before the final zero is published, so dismissal is allowed by the time the button
	    // turns on.
	    activity.canDismiss = true;
	    // Final update enables the button
	    publishProgress(0);
	    
		return null;
	     
	  }

	  @Override
	  protected void onProgressUpdate(Integer... count) {
		  int current = count[0];
		  
		  
		  Button done = (Button) activity.findViewById(R.id.buttondone);
		  // Any non-zero tick shows the remaining seconds through the promotewaitcount string; a
		  // configured wait of 0 goes straight to enabling the button.
		  if (current != 0) {
			  done.setText(activity.getString(R.string.promotewaitcount, activity.lastAppId));
		  }else{
			  // Done waiting - make the button available
			  done.setEnabled(true);
			  done.setText(R.string.promoteclose);
		  }
	  }

}
