/*
 * How an image is scaled; ImageItem starts with FIT_INSIDE.
 */
package com.velmelin.application22.model;

public enum ScaleType {
	FIT_INSIDE,
	FILL,
	MATCH_INSIDE,
}
