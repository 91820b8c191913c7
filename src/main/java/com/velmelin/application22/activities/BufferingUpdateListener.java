/*
 * Reacts to a media player's buffering reports on the stream screen: it enables the position seek
 * bar once a duration is known and shows the loading bar while buffering is below 100 percent.
 */
package com.velmelin.application22.activities;

import android.media.MediaPlayer;
import android.view.View;

class BufferingUpdateListener implements MediaPlayer.OnBufferingUpdateListener {
    final PlaybackPreparedListener parent;
    BufferingUpdateListener(PlaybackPreparedListener parent){
		this.parent = parent;
	}

	@Override
	public void onBufferingUpdate(MediaPlayer mp, int percent) {
		
		// Turns seeking back on once the player reports a duration other than -1, undoing an
		// earlier disable for streams of unknown length.
		if (mp.getDuration() != -1 && !parent.activity.positionSeekBar.isEnabled()) {
			parent.activity.positionSeekBar.setEnabled(true);
		}
 
		int bufferPercent = percent;
		// Out-of-range reports count as fully buffered, so a report of -5 or 130 hides the loading
		// bar.
		if (bufferPercent < 0 || bufferPercent > 100) {
			bufferPercent = 100;
		}

		if (bufferPercent == 100) {
			parent.activity.loadingBar.setVisibility(View.INVISIBLE);
		} else {
			parent.activity.loadingBar.setVisibility(View.VISIBLE);
		}
	}

}
