/*
 * Tells whether an audio item's path is a URL or a file.
 */
package com.velmelin.application22.model;

public enum AudioSource {
	AUDIO_SOURCE_URL,
	AUDIO_SOURCE_FILE,
}
