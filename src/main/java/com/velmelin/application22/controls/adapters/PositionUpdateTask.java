/*
 * Polls an AudioControl every 200 ms while it is playing and updates its position label as m:ss
 * and, when the duration is known, its seek bar as a percentage. The background loop only
 * publishes ticks until destroyed is set. All reads from the player happen in onProgressUpdate on
 * the UI thread.
 */
package com.velmelin.application22.controls.adapters;

import android.os.AsyncTask;
import android.widget.TextView;

import com.velmelin.application22.R;

import java.text.DecimalFormat;

class PositionUpdateTask extends AsyncTask<Void, Integer, Void> {

	TextView positionText;
	final AudioControl audioPlayer;
	
	PositionUpdateTask(AudioControl audioPlayer) {
		this.audioPlayer = audioPlayer;
		positionText = (TextView) audioPlayer.view.findViewById(R.id.audiopositiontext);		
	}

	@Override
	protected Void doInBackground(Void... params) {
		return pollPosition(params);
	}

	@Override
	protected void onProgressUpdate(Integer... values) {
		updatePosition(values);
	}

	protected Void pollPosition(Void... values) {
		try {
			// The loop ends when the control sets destroyed or the thread is interrupted; an
			// interrupt ends polling silently.
			while (!audioPlayer.destroyed) {
				publishProgress(1);
				// After updating, wait 200ms before next update.
				Thread.sleep(200);
			}
		} catch (InterruptedException whoCares) {
		}
		return null;
	}

	protected void updatePosition(Integer... values) {
		// Ticks that arrive while the player is paused or not yet set change nothing, so the label
		// keeps its last value.
		if (audioPlayer.player != null && audioPlayer.player.isPlaying()) {
			int currentPos = audioPlayer.player.getCurrentPosition();
			int duration = -1;
			if (audioPlayer.durationKnown) {
				duration = audioPlayer.player.getDuration();
			}
			DecimalFormat df = new DecimalFormat("00");
			// e.g. 125300 ms gives 125 s, so minutes is 2 and seconds is 5, shown as "2:05".
			int minutes = currentPos / 1000 / 60;
			int seconds = (currentPos / 1000) % 60;
			positionText.setText(minutes+":"+df.format(seconds));
			// Integer percent: 30000 ms of a 120000 ms duration gives 3000000 / 120000 = 25; the
			// check against 0 guards the division.
			if (duration != -1 && duration != 0)
				audioPlayer.positionSeekBar.setProgress((currentPos * 100) / duration);
		}
	}
}
