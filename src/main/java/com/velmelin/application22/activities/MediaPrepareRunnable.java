/*
 * Runnable that points the video view at the activity's local path, starts playback and requests
 * focus; any exception raised goes to the activity's stream-error display.
 */
package com.velmelin.application22.activities;

class MediaPrepareRunnable implements Runnable {

	final MediaStreamActivity activity;
	
	MediaPrepareRunnable(MediaStreamActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void run() {
    	try {
			activity.videoView.setVideoPath(activity.localPath);
			activity.videoView.start();
			activity.videoView.requestFocus();
		}
		catch(Exception e) {
			activity.showStreamError();
		}
	}
}
