/*
 * Runs once MediaPlayer has prepared the stream. It stores the player on the AudioControl, marks
 * the control prepared, installs buffering feedback and disables seeking when no duration is
 * reported. It then starts the position poll and, last of all, starts playback. The control's
 * player, prepared, durationKnown, pollingStopped and loadTask fields are read by
 * PositionUpdateTask and by the other listeners.
 */
package com.velmelin.application22.controls.adapters;

import android.media.MediaPlayer;
import android.view.View;
import android.widget.TextView;

import com.velmelin.application22.R;

class AudioPreparedListener implements MediaPlayer.OnPreparedListener {
	
	TextView positionText;
	final AudioControl audioPlayer;
	
	AudioPreparedListener(AudioControl audioPlayer) {
		this.audioPlayer = audioPlayer;
		positionText = (TextView) audioPlayer.view.findViewById(R.id.audiopositiontext);		
	}

	@Override
	public void onPrepared(MediaPlayer mediaPlayer) {
		System.out.println("Prepared");
		audioPlayer.player = mediaPlayer;
		audioPlayer.prepared = true;
		audioPlayer.player.getVideoHeight();
		audioPlayer.player.getVideoWidth();
		mediaPlayer.setLooping(false);
		
		mediaPlayer.setOnInfoListener(new AudioInfoListener(this));
		
		audioPlayer.loadingBar.setVisibility(View.INVISIBLE);

		System.out.println("mediaPlayer.getDuration() = "
				+ audioPlayer.player.getDuration());
		// A duration of -1 or 0 gives no usable length, so durationKnown is cleared;
		// PositionUpdateTask then skips seek bar updates and never divides by that duration.
		if (audioPlayer.player.getDuration() == -1
				|| audioPlayer.player.getDuration() == 0) {
			audioPlayer.durationKnown = false;
			audioPlayer.positionSeekBar.setEnabled(false);
		}

		audioPlayer.pollingStopped = false;
				
		audioPlayer.loadTask = new PositionUpdateTask(audioPlayer);
		// The poll runs until the control is destroyed, so it takes a pool thread rather than the
		// serial one that the app's other tasks wait for.
		audioPlayer.loadTask.executeOnExecutor(android.os.AsyncTask.THREAD_POOL_EXECUTOR);
		System.out.println("Starting playback");
		audioPlayer.player.start();
	}
}
