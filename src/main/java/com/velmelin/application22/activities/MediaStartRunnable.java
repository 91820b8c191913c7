/*
 * Runs the start sequence of path, start, then focus with no exception handling, so any failure
 * propagates to the thread running it.
 */
package com.velmelin.application22.activities;

class MediaStartRunnable implements Runnable {
	final MediaStreamActivity activity;
	
	MediaStartRunnable(MediaStreamActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void run() {
    	activity.videoView.setVideoPath(activity.localPath);
    	activity.videoView.start();
    	activity.videoView.requestFocus();
	}
}
