/*
 * Four spacing values of a control in dp, public and mutable.
 */
package com.velmelin.application22.model;

/**
 * Margins or paddings of a control, in dp.
 */
public class Insets {
	public int left, top, right, bottom;

	/**
	 * The arguments go left, top, right, bottom, the same order Android's padding setters use.
	 */
	public Insets(int left, int top, int right, int bottom) {
		this.left = left;
		this.top = top;
		this.right = right;
		this.bottom = bottom;
	}
}
