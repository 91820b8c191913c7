/*
 * A Runnable that calls play on its AudioControl with that control's sourceUrl, read when it runs
 * and not when it is built.
 */
package com.velmelin.application22.controls.adapters;

/**
 * Plays the stream that the playlist names, on the UI thread.
 */
class PlaylistStarter implements Runnable {
	final AudioControl control;

	PlaylistStarter(AudioControl control) {
		this.control = control;
	}

	@Override
	public void run() {
		control.play(control.sourceUrl);
	}
}
