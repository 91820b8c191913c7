/*
 * Play/pause toggle for the media screen, steered by the video view's duration, where 0 or -1
 * marks a stream of unknown length. A playing stream of unknown length is stopped and the
 * placeholder image shown. An idle one is loaded from the local path once, guarded by the started
 * flag. Known-length media pause and resume through the media player.
 */
package com.velmelin.application22.activities;

import android.view.View;

import com.velmelin.application22.R;

class MediaPlayClickListener implements View.OnClickListener {

	final MediaStreamActivity activity;
	
	MediaPlayClickListener(MediaStreamActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		if (activity.mediaPlayer != null && activity.videoView.isPlaying()) {
			// streams without a known duration cannot be paused, only stopped
			if (activity.videoView.getDuration() == -1 || activity.videoView.getDuration() == 0) {
				activity.mediaPlayer.stop();	
				// Clearing started lets the next tap reload the local path from the beginning.
				activity.started = false;
				activity.noVideoImage.setVisibility(View.VISIBLE);
			}
			else {
				activity.mediaPlayer.pause();
			}
			activity.playPauseButton.setImageResource(R.drawable.play);
		}
		else if (activity.videoView.getDuration() == -1 || activity.videoView.getDuration() == 0) {		
			// The started flag stops repeated taps from reloading the path while loading is still
			// under way.
			if (!activity.started) {
				try {
					activity.started = true;
					activity.loadingBar.setVisibility(View.VISIBLE);
					activity.videoView.setVideoPath(activity.localPath);
					activity.videoView.start();
					activity.playPauseButton.setImageResource(R.drawable.pause);
				}
				catch (Exception e) {
					
				}
			}
		}
		else {
			activity.mediaPlayer.start();
			activity.playPauseButton.setImageResource(R.drawable.pause);
		}
	}
}
