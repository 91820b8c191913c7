/*
 * Describes an audio element by its path, whether that path is a URL or a file, and flags for
 * controls, looping and preloading. An AudioControl draws it.
 */
package com.velmelin.application22.model;

import android.content.Context;

import com.velmelin.application22.controls.adapters.AudioControl;
import com.velmelin.application22.controls.adapters.ControlItem;

public class AudioItem extends ContentItem {
	public String path = "";
	public AudioSource source = AudioSource.AUDIO_SOURCE_URL;

	public boolean showControls = true;
	public boolean loop = true;
	public boolean preload = false;

	public AudioItem() {
	}

	@Override
	public ControlItem createView(Context context) {
		return new AudioControl(context, this);
	}

}
