/*
 * Handles media player errors by falling back in steps: first the playlist-resolved local stream
 * if it has not been tried, then the raw external URL, and only when both fail, an error message.
 */
package com.velmelin.application22.activities;

import android.media.MediaPlayer;
import android.util.Log;

class PlaybackErrorListener implements MediaPlayer.OnErrorListener {
	final MediaStreamActivity activity;
	PlaybackErrorListener(MediaStreamActivity activity){
		this.activity = activity;
	}

	@Override
	public boolean onError(MediaPlayer mp, int what, int extra) {
		boolean error = false;

		if (!activity.triedLocal) {
			Log.v("AppBuilder", "Video error - trying playlist");
			error = activity.tryLocalStream();
		}
		// Each fallback is guarded by the activity's flags, and a step that succeeds skips the
		// later ones.
		if (!error && !activity.usingExternalUrl) {
			Log.v("AppBuilder", "Video error - trying Raw URL");
			error = activity.useExternalUrl();
		}
		if (!error) {
			Log.v("AppBuilder", "Video fatal error - end");
			activity.showStreamError();
		}
		// Returning true marks the error as handled, so the player does not also call its
		// completion listener.
		return true;
	}
   
}
