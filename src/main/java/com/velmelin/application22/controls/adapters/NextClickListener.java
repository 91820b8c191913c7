/*
 * Click handler that moves the given events gallery to its next entry; EventsAdapter sets it on
 * the control's right arrow.
 */
package com.velmelin.application22.controls.adapters;

import android.view.View;

import com.velmelin.application22.controls.MMDCustomGallery;

class NextClickListener implements View.OnClickListener {

	final EventsAdapter owner;
	final MMDCustomGallery gallery;

	NextClickListener(EventsAdapter owner, MMDCustomGallery gallery) {
		this.owner = owner;
		this.gallery = gallery;
	}

	@Override
	public void onClick(View v) {
		gallery.moveNext();
	}
}
