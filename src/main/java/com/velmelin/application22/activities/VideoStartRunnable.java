/*
 * Runs on the UI thread through View.post from PlaylistResolveTask, loading the activity's
 * localPath into the video view, starting playback and giving the view focus.
 */
package com.velmelin.application22.activities;

class VideoStartRunnable implements Runnable {
	final PlaylistResolveTask task;
	VideoStartRunnable(PlaylistResolveTask task){
		this.task = task;
	}

	@Override
	public void run() {
		task.activity.videoView.setVideoPath(task.activity.localPath);
		task.activity.videoView.start();
	    task.activity.videoView.requestFocus();	
	}
	
}
