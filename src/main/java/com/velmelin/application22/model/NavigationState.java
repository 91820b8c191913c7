/*
 * Decodes image files at a reduced size and caches each decoded bitmap in a static map keyed by
 * path and requested size. CacheCleaner empties the map.
 */
package com.velmelin.application22.model;

import java.util.HashMap;
import java.util.Map;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

/**
 * The bitmap cache that GlobalState hands to the screens and controls.
 */
public class NavigationState {

	/**
	 * Static, so every instance and CacheCleaner share one map; the map is guarded by locking
	 * itself.
	 */
	static final Map<String, Bitmap> cache = new HashMap<String, Bitmap>();

	/**
	 * The picture of a file, decoded no larger than needed to fill width x height (0 for either
	 * keeps the full size), and kept for the next call; null if it can't be read.
	 */
	public Bitmap loadScaledBitmap(String path, int width, int height) {
		// Each requested size gets its own entry. For example, "a.png|100x50" and "a.png|0x0" are
		// decoded and kept separately.
		String key = path + "|" + width + "x" + height;
		synchronized (cache) {
			if (cache.containsKey(key))
				return cache.get(key);
		}
		// A first pass reads only the dimensions, which is cheap, to choose the sample size.
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(path, options);
		int sample = 1;
		// The sample doubles while the halved image still covers the target. For a 1000x800 file
		// and a 200x150 target it goes 1, 2, 4, then stops because 1000/8 = 125 < 200, so the
		// image decodes at 250x200.
		while (width > 0 && height > 0 && options.outWidth / (sample * 2) >= width && options.outHeight / (sample * 2) >= height)
			sample *= 2;
		options = new BitmapFactory.Options();
		options.inSampleSize = sample;
		Bitmap bitmap = BitmapFactory.decodeFile(path, options);
		// A failed decode is not cached, so the next call tries the file again.
		if (bitmap != null) {
			synchronized (cache) {
				cache.put(key, bitmap);
			}
		}
		return bitmap;
	}
}
