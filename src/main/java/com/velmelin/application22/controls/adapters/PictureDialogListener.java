/*
 * Opens a cancelable dialog showing the event's title and its picture, loaded from the event image
 * URL through ImageLoader.
 */
package com.velmelin.application22.controls.adapters;

import android.app.Dialog;
import android.view.View;
import android.widget.ImageView;

import com.imaging.util.ImageLoader;
import com.velmelin.application22.R;

class PictureDialogListener implements View.OnClickListener {

	final EventsAdapter owner;
	final String title;
	final String imageUrl;

	PictureDialogListener(EventsAdapter owner, String title, String imageUrl) {
		this.owner = owner;
		this.title = title;
		this.imageUrl = imageUrl;
	}

	@Override
	public void onClick(View v) {
		final Dialog dialog = new Dialog(owner.owner.context);
	    dialog.setContentView(R.layout.cteventsdialogpicture);
	    dialog.setTitle(title);
	    dialog.setCancelable(true);
	    ImageView pic = (ImageView)dialog.findViewById(R.id.picture);
	    String url = imageUrl;
	    // Random parameter keeps the picture from being served from a cache
	    if (url.contains("?")) {
	    	// For example, "a.jpg?s=1" becomes "a.jpg?s=1&rnd=0.42…", while a plain "a.jpg" gets
	    	// "?rnd=" instead, so the query stays well formed.
	    	url += "&rnd=" + Math.random();
	    }
	    else {
	    	url += "?rnd=" + Math.random();
	    }
	    ImageLoader.setImageUrl(pic, url, false);
	    dialog.show();
	}
}
