/*
 * A Runnable that calls play on its AudioControl with the control's playlistUrl, read when it runs
 * and not when it is built.
 */
package com.velmelin.application22.controls.adapters;

/**
 * Plays the address as it is given, on the UI thread.
 */
class RawUrlStarter implements Runnable {
	final AudioControl control;

	RawUrlStarter(AudioControl control) {
		this.control = control;
	}

	@Override
	public void run() {
		control.play(control.playlistUrl);
	}
}
