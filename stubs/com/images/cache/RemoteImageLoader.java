/*
 * Stand-in for the remote image loader com.images.cache.RemoteImageLoader, an outside library
 * that no registry serves: it shows a picture from a URL in an ImageView through the app's own
 * loader (AppUtils.loadImage).
 */
package com.images.cache;

import android.widget.ImageView;

import com.velmelin.application22.model.AppUtils;

public class RemoteImageLoader {

	public static void load(ImageView view, String url, boolean fitInside) {
		AppUtils.loadImage(view.getContext(), url, view, fitInside);
	}
}
