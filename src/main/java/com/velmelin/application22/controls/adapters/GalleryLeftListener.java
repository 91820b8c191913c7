/*
 * Click handler for the left arrow that moves the owning item's gallery back one entry.
 */
package com.velmelin.application22.controls.adapters;

import android.view.View;

class GalleryLeftListener implements View.OnClickListener {

	final GalleryItem owner;
	
	GalleryLeftListener(GalleryItem owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		owner.gallery.movePrevious();
	}
}
