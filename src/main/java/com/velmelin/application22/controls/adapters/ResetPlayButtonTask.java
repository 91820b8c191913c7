/*
 * A Runnable that puts an AudioControl's UI back to idle: the play icon on the button and the
 * loading bar hidden.
 */
package com.velmelin.application22.controls.adapters;

import android.view.View;

import com.velmelin.application22.R;

class ResetPlayButtonTask implements Runnable
{
	final AudioControl audioControl;


	ResetPlayButtonTask(AudioControl audioControl)
	{
		this.audioControl = audioControl;
	}


	@Override
	public void run()
	{
		audioControl.playPauseButton.setImageResource(R.drawable.play256);
		audioControl.loadingBar.setVisibility(View.INVISIBLE);
	}
}
