/*
 * Background poll for the stream screen: every 200 ms the worker thread publishes a tick, and on
 * the UI thread each tick reads the video's position and duration to update the time label and the
 * seek bar. It stops once the activity's destroyed flag is set or the thread is interrupted.
 */
package com.velmelin.application22.activities;

import android.os.AsyncTask;
import android.widget.TextView;

import com.velmelin.application22.R;

import java.text.DecimalFormat;

class MediaPositionTask extends AsyncTask<Void, Integer, Void> {
	final MediaStreamActivity activity;
	TextView positionText;

 
	  MediaPositionTask(MediaStreamActivity activity){
		  this.activity = activity;
		  this.positionText = (TextView) activity.findViewById(R.id.positiontext);
	  }

	  @Override
	  protected Void doInBackground(Void... unused) {
	    try {
	      while(!activity.destroyed) {

	        // The value is unused; publishProgress only hands control to onProgressUpdate on the
	        // UI thread, where views may be touched.
	        publishProgress(1);
	        Thread.sleep(200);
	      }
	    } catch (InterruptedException e) {
	    }
	    
	    return(null);
	  }

	  
	  @Override
	  protected void onProgressUpdate(Integer... item) {

		  int position = activity.videoView.getCurrentPosition();
		  int duration = activity.videoView.getDuration();
		  
		  DecimalFormat format = new DecimalFormat("00");
		  
		  // Milliseconds become m:ss, so 125000 ms gives 2 and 5, shown as '2:05'.
		  int display_min = position / 1000 / 60;
		  int display_sec = (position / 1000) % 60;
		  
		  positionText.setText(display_min + ":" + format.format(display_sec));
		  
		  // Seek bar progress is a percentage, left alone when the duration is -1 or 0; for
		  // example, 30000 of 120000 ms gives 25.
		  if (duration != -1 && duration != 0) {
			  activity.positionSeekBar.setProgress(position * 100 / duration);
		  }
	  }

		 
}
