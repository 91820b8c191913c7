/*
 * Closes the stream screen as soon as the media player reports that playback has reached its end.
 */
package com.velmelin.application22.activities;

import android.media.MediaPlayer;

class PlaybackCompletionListener implements MediaPlayer.OnCompletionListener {
	final MediaStreamActivity activity;
	PlaybackCompletionListener(MediaStreamActivity activity){
		this.activity = activity;
	}
	@Override
	public void onCompletion(MediaPlayer mp) {
		activity.finish();
	}
   
}
