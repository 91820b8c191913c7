/*
 * Whether an image changes with no effect or by fading; ImageItem starts with NONE.
 */
package com.velmelin.application22.model;

public enum TransitionType {
	NONE,
	FADING,
}
