/*
 * Margin layout parameters that also carry a weight, defaulting to 1, and a gravity, defaulting to
 * centered.
 */
package com.velmelin.application22.controls;

import android.view.Gravity;
import android.view.ViewGroup;

public class WeightedLayoutParams extends ViewGroup.MarginLayoutParams {

	public float weight = 1f;
	public int gravity = Gravity.CENTER;

	public WeightedLayoutParams(int width, int height) {
		super(width, height);
	}
}
