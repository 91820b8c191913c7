/*
 * Shows the owning AudioControl's loading bar when MediaPlayer reports that buffering has started
 * and hides it when buffering ends. It reaches the control through the AudioPreparedListener that
 * installs it once the player is prepared.
 */
package com.velmelin.application22.controls.adapters;

import android.media.MediaPlayer;
import android.view.View;

class AudioInfoListener implements MediaPlayer.OnInfoListener {
	final AudioPreparedListener preparedListener;
	AudioInfoListener(AudioPreparedListener preparedListener) {
		this.preparedListener = preparedListener;
	}
	@Override
	public boolean onInfo(MediaPlayer mediaPlayer, int what, int extra) {
		System.err.println("onInfo what="+what+" extra="+extra);
		if (what == MediaPlayer.MEDIA_INFO_BUFFERING_START){
			preparedListener.audioPlayer.loadingBar.setVisibility(View.VISIBLE);
		} else if (what == MediaPlayer.MEDIA_INFO_BUFFERING_END){
			preparedListener.audioPlayer.loadingBar.setVisibility(View.INVISIBLE);
		}
		// Returning false reports the event as not handled; info codes other than the two
		// buffering ones change nothing here.
		return false;
	}

}
