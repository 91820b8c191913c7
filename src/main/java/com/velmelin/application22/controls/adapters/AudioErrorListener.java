/*
 * Handles MediaPlayer errors for an AudioControl by logging the what and extra codes (extra -110
 * also gets its own log line) and then calling startLoadTask to restart loading; returning true
 * marks the error as handled, so MediaPlayer does not go on to call a completion listener.
 */
package com.velmelin.application22.controls.adapters;

import android.media.MediaPlayer;
import android.util.Log;

class AudioErrorListener implements MediaPlayer.OnErrorListener {

	final AudioControl audioPlayer;

	AudioErrorListener(AudioControl audioPlayer) {
		this.audioPlayer = audioPlayer;
	}

	@Override
	public boolean onError(MediaPlayer mp, int what, int extra) {
		Log.e("MakeMeDroid", "Audio error - end - what="+what+" extra="+extra);
		if (extra == -110) {
			Log.e("MakeMeDroid", "AudioCT: Timeout in media player.");
		}
		audioPlayer.startLoadTask();
		return true;
	}
}
