/*
 * Layout params that start as wrap content in both directions and store nothing else for a grid
 * cell.
 */
package com.velmelin.application22.controls.adapters;

import android.view.ViewGroup;

/**
 * A cell of a FlexiDistributedGridLayout: the grid sets its size.
 */
public class FlexibleLayoutParams extends ViewGroup.LayoutParams {

	public FlexibleLayoutParams() {
		super(WRAP_CONTENT, WRAP_CONTENT);
	}
}
