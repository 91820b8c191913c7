/*
 * Click listener that opens FullscreenPictureViewActivity for one picture path, passed as the
 * "picturepath" extra.
 */
package com.velmelin.application22.activities;

import android.content.Intent;
import android.view.View;

/**
 * A tap on a picture page opens the picture full screen.
 */
class DisplayTextPictureListener implements View.OnClickListener {

	final DisplayTextActivity activity;
	final String picturePath;

	DisplayTextPictureListener(DisplayTextActivity activity, String picturePath) {
		this.activity = activity;
		this.picturePath = picturePath;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(activity, FullscreenPictureViewActivity.class);
		intent.putExtra("picturepath", picturePath);
		// The request code is always 0, so every picture opened this way comes back with the same
		// code.
		activity.startActivityForResult(intent, 0);
	}
}
