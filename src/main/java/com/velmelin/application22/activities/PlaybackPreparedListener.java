package com.velmelin.application22.activities;

import android.media.MediaPlayer;
import android.view.View;
import android.widget.TextView;

import com.velmelin.application22.R;

/**
 * On prepare: stores the player, flags audio-only streams, hooks size and buffering listeners, and
 * starts position polling.
 */
class PlaybackPreparedListener implements MediaPlayer.OnPreparedListener {
	final MediaStreamActivity activity;
	  TextView positionText;
	PlaybackPreparedListener(MediaStreamActivity activity){
		this.activity = activity;
		this.positionText = (TextView) activity.findViewById(R.id.positiontext);
	}
	   
	@Override
	public void onPrepared(MediaPlayer mp) {
	      System.out.println("Prepared");
	      activity.mediaPlayer = mp;
	      
	      int videoHeight = activity.mediaPlayer.getVideoHeight();
	      int videoWidth = activity.mediaPlayer.getVideoWidth();
	      
	      if (0 == videoHeight && 0 == videoWidth) {
	    	  // Audio
	    	  activity.noVideoImage.setVisibility(View.VISIBLE);
	      }
	            
	      
	      // These are registered only after prepare, so they attach to the player that is actually
	      // playing.
	      mp.setOnVideoSizeChangedListener(new VideoSizeListener(this));
	      mp.setOnBufferingUpdateListener(new BufferingUpdateListener(this));
	   
	      activity.loadingBar.setVisibility(View.INVISIBLE);
	      System.out.println("videoView.getDuration() = " + activity.videoView.getDuration());
	      
	      // Streams report -1 or 0 here. BufferingUpdateListener enables the seek bar again once a
	      // duration other than -1 appears.
	      if (activity.videoView.getDuration() == -1 || activity.videoView.getDuration() == 0) {
	    	  // Streaming format!
	    	  activity.positionSeekBar.setEnabled(false);
	    	  
	      }
	      
	      // Start timer and get position and duration info
	      activity.buffering = false;
	      // A new polling task starts on each prepare. It keeps running until the activity is
	      // destroyed.
	      activity.loadTask = new MediaPositionTask(activity);
	      // The poll runs until the screen goes, so it takes a pool thread rather than the serial one
	      // that the app's other tasks wait for.
	      activity.loadTask.executeOnExecutor(android.os.AsyncTask.THREAD_POOL_EXECUTOR);
	}
 
}
