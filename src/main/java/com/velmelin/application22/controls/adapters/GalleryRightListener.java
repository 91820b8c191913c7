/*
 * Click handler for the right arrow that moves the owning item's gallery forward one entry.
 */
package com.velmelin.application22.controls.adapters;

import android.view.View;

class GalleryRightListener implements View.OnClickListener {

	final GalleryItem owner;
	
	GalleryRightListener(GalleryItem owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		owner.gallery.moveNext();
	}
}
