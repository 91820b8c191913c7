/*
 * Chooses, off the UI thread, how an AudioControl should try to play its URL, based on the URL's
 * MIME type and extension. It reads the control's playlistMode, rawUrlMode and shoutcastMode flags
 * to pick the next mode in a fixed order: playlist first when the URL looks like one, then raw
 * URL, then playlist, then Shoutcast. When every mode is spent, it calls onPlaybackReady.
 */
package com.velmelin.application22.controls.adapters;

import android.os.AsyncTask;
import android.util.Log;

import com.velmelin.application22.model.AppUtils;

import org.json.JSONObject;

class PlaybackStartTask extends AsyncTask<Void, String, Void> {
	final AudioControl audioPlayer;
	
	JSONObject json = null;

	public PlaybackStartTask(AudioControl audioPlayer) {	
		this.audioPlayer = audioPlayer;
	}

	@Override
	protected Void doInBackground(Void... unused) {
		boolean playlist = false;
		boolean notagaudio = true;
		String mimeType = AppUtils.getMimeType(audioPlayer.playlistUrl);

		Log.i("MakeMeDroid", "Audio start");
		if (mimeType != null) {
			Log.d("MakeMeDroid", "MIME TYPE: "+mimeType);
			// A playlist is detected from a MIME type containing pls, m3u, asx or url, or from a
			// URL containing .pls, .m3u or .asx; e.g. "audio/x-mpegurl" contains "url", so it
			// counts as a playlist even though it also contains "audio".
			if (mimeType.contains("pls") || mimeType.contains("m3u") || mimeType.contains("asx") || mimeType.contains("url")
					|| audioPlayer.playlistUrl.contains(".pls")
					|| audioPlayer.playlistUrl.contains(".m3u")
					|| audioPlayer.playlistUrl.contains(".asx")) {
				playlist = true;
			} else if (mimeType.contains("audio")) {
				notagaudio = false;
			}
		}
		// notagaudio stays true for playlists and for unknown types; it is false only for a plain
		// audio type, which therefore never takes either playlist branch.
		if (playlist && !audioPlayer.playlistMode && notagaudio) {
			Log.v("Make me Droid", "Trying playlist (before raw)");
			audioPlayer.startFromPlaylist();
		} else if (!audioPlayer.rawUrlMode) {
			Log.v("Make me Droid", "Trying Raw URL");
			audioPlayer.startFromRawUrl();
		} else if (!playlist && !audioPlayer.playlistMode && notagaudio) {
			Log.v("Make me Droid", "Trying playlist (after raw)");
			audioPlayer.startFromPlaylist();
		} else if (!audioPlayer.shoutcastMode) {
			Log.v("Make me Droid", "Trying Shoutcast URL");
			audioPlayer.startFromShoutcastUrl();
		} else {
			Log.v("Make me Droid", "Audio error - no playback mode can play this url");
			audioPlayer.onPlaybackReady();
		}
		return (null);
	}

	@Override
	protected void onProgressUpdate(String... values) {
	}
}
