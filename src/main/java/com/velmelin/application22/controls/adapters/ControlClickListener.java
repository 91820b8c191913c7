/*
 * Forwards every click on its view to the owning AudioControl, which toggles playback.
 */
package com.velmelin.application22.controls.adapters;

import android.view.View;

class ControlClickListener implements View.OnClickListener {
	final AudioControl owner;

	ControlClickListener(AudioControl owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		owner.togglePlayback();
	}
}
