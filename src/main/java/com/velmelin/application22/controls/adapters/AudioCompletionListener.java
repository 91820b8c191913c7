/*
 * Tears down an AudioControl's playback when its MediaPlayer reaches the end, working directly on
 * the control's fields. It releases and drops the player, clears the playing flag, cancels any
 * pending load task, then refreshes the controls and puts the play button and loading bar back to
 * idle.
 */
package com.velmelin.application22.controls.adapters;

import android.media.MediaPlayer;
import android.util.Log;
import android.view.View;

import com.velmelin.application22.R;

class AudioCompletionListener implements MediaPlayer.OnCompletionListener
{
	final AudioControl audioControl;


	AudioCompletionListener(AudioControl audioControl)
	{
		this.audioControl = audioControl;
	}


	@Override
	public void onCompletion(MediaPlayer mp)
	{
		Log.d("MakeMeDroid", "AudioCT completion. Releasing media player");
		audioControl.player.release();
		audioControl.player = null;
		audioControl.playing = false;
		if (audioControl.loadTask != null)
		{
			// cancel(false) does not interrupt a load task that is already running. The field is
			// nulled so a later completion or stop finds no task to cancel.
			audioControl.loadTask.cancel(false);
			audioControl.loadTask = null;
		}

		audioControl.refreshControls();

		audioControl.playPauseButton.setImageResource(R.drawable.play256);
		audioControl.loadingBar.setVisibility(View.INVISIBLE);
	}
}
