/*
 * Stand-in for the remote image loader com.a.a.c, an outside library that no registry serves:
 * a small working replacement with the members the app calls. a() shows a picture from a URL in
 * an ImageView, keeping a copy in the app's cache folder; b() gives that copy's path. The fade and
 * size hints are not used.
 */
package com.a.a;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.widget.ImageView;

import com.velmelin.application22.model.AppUtils;

public class c {

	private static File cacheDir;

	private static File file(String url) {
		return new File(cacheDir, AppUtils.hashString(url));
	}

	/** Shows the placeholder, if any, until the picture has arrived. */
	public static void a(ImageView view, String url, Drawable placeholder, boolean fade) {
		if (placeholder != null)
			view.setImageDrawable(placeholder);
		load(view, url);
	}

	public static void a(ImageView view, String url, int placeholder, int size, boolean fade) {
		view.setImageResource(placeholder);
		load(view, url);
	}

	/** The cached copy of a picture shown before, or null. */
	public static String b(String url) {
		return cacheDir != null && file(url).exists() ? file(url).getAbsolutePath() : null;
	}

	private static void load(final ImageView view, final String url) {
		cacheDir = view.getContext().getCacheDir();
		new AsyncTask<Void, Void, Bitmap>() {
			@Override
			protected Bitmap doInBackground(Void... unused) {
				File copy = file(url);
				if (!copy.exists()) {
					ByteArrayOutputStream data = AppUtils.fetchUrl(url);
					if (data == null)
						return null;
					try {
						FileOutputStream out = new FileOutputStream(copy);
						data.writeTo(out);
						out.close();
					} catch (Exception e) {
						return null;
					}
				}
				return BitmapFactory.decodeFile(copy.getAbsolutePath());
			}

			@Override
			protected void onPostExecute(Bitmap bitmap) {
				if (bitmap != null)
					view.setImageBitmap(bitmap);
			}
		}.execute();
	}
}
