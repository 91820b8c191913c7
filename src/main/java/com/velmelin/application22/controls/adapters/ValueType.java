/*
 * The kinds of value a binding can hold: a picture or a bitmap.
 */
package com.velmelin.application22.controls.adapters;

public enum ValueType {

	PICTURE, BITMAP,
}
