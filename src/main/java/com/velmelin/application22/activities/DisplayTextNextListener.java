/*
 * Advances the gallery one item, clamped to the last index: at position 4 of 5 items, min(5, 4)
 * keeps it at 4. The true argument makes setSelection animate the move.
 */
package com.velmelin.application22.activities;

import android.view.View;

class DisplayTextNextListener implements View.OnClickListener {

	final DisplayTextActivity activity;
	
	DisplayTextNextListener(DisplayTextActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		activity.gallery.setSelection(Math.min(
				 activity.gallery.getSelectedItemPosition() + 1, 
				 activity.gallery.getCount() -1),true);
	}
}
