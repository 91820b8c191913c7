/*
 * A Runnable that calls play on its AudioControl with the address fixed when it was built, so
 * later changes to the control's fields do not affect it.
 */
package com.velmelin.application22.controls.adapters;

/**
 * Plays the Shoutcast form of the address that its server confirmed, on the UI thread.
 */
class ShoutcastStarter implements Runnable {
	final AudioControl control;
	final String url;

	ShoutcastStarter(AudioControl control, String url) {
		this.control = control;
		this.url = url;
	}

	@Override
	public void run() {
		control.play(url);
	}
}
