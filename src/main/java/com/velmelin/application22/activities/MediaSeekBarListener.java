/*
 * Seek bar listener that moves the video only for user drags; programmatic progress changes and
 * the touch start and stop events are ignored.
 */
package com.velmelin.application22.activities;

import android.widget.SeekBar;

class MediaSeekBarListener implements SeekBar.OnSeekBarChangeListener {

	final MediaStreamActivity activity;
	
	MediaSeekBarListener(MediaStreamActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onProgressChanged(SeekBar seekBar, int progress,
			boolean fromUser) {
		if (fromUser) {
			final int duration = activity.videoView.getDuration();
			// progress is a percentage of the known duration
			if (duration != 0 && duration != -1) {
				// Duration 200000 ms at progress 25 seeks to 50000 ms; multiplying before dividing
				// keeps integer division from losing the fraction.
				activity.videoView.seekTo((duration * progress) / 100);
			}
		}
	}
	
	@Override
	public void onStartTrackingTouch(SeekBar seekBar) {
		
	}

	@Override
	public void onStopTrackingTouch(SeekBar seekBar) {
		
	}
}
