package com.velmelin.application22.controls.adapters;

import android.widget.SeekBar;

// Used to respond to user dragging seek bar to a new position 
class SeekBarListener implements SeekBar.OnSeekBarChangeListener
{
	final AudioControl owner;
	
	SeekBarListener(AudioControl control)
	{
		this.owner = control;
	}
	
	@Override
	public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser)
	{
		// Only drags by the user seek, and only once the player is prepared.
		if (owner.player != null && owner.prepared == true && fromUser == true)
		{
			int duration = owner.player.getDuration();
			
			if (duration == 0 || duration == -1)  // Duration not known (probably while loading network stream
				return;
			
			// Progress is a 0 to 100 percentage, so 40 on a 180000 ms track seeks to 72000 ms. The
			// int product stays in range for durations up to about 21 million ms.
			owner.player.seekTo((duration * progress) / 100);
		}
	}

	@Override
	public void onStartTrackingTouch(SeekBar seekBar)
	{
	}

	@Override
	public void onStopTrackingTouch(SeekBar seekBar)
	{
	}	
}
