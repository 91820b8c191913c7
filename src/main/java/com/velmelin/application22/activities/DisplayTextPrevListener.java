/*
 * Moves the gallery back one item, clamped at zero: from position 0, max(-1, 0) keeps it at 0. The
 * move is animated.
 */
package com.velmelin.application22.activities;

import android.view.View;

class DisplayTextPrevListener implements View.OnClickListener {

	final DisplayTextActivity activity;
	
	DisplayTextPrevListener(DisplayTextActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		activity.gallery.setSelection(Math.max(
				 activity.gallery.getSelectedItemPosition() - 1, 0),true);
		
	}
}
