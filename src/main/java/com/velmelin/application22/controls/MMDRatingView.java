/*
 * Keeps a rating value and redraws all five star ImageViews on every change. It uses the decoded
 * file pictures when they exist and the platform star drawables otherwise. In enableEditing each
 * star gets its own listener class.
 */
package com.velmelin.application22.controls;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

/**
 * Five stars that show a rating from 0 to 5, a star filled for each whole point (rounded).
 * Once editing is enabled, a tap on a star gives that many points.
 */
public class MMDRatingView extends LinearLayout {
	private final ImageView[] stars = new ImageView[5];
	private Bitmap onPicture;
	private Bitmap offPicture;
	private double rating = 0;

	public MMDRatingView(Context context) {
		this(context, null);
	}

	public MMDRatingView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(HORIZONTAL);
		// 24 dp converted to pixels, for example 72 px at density 3.
		int size = Math.round(24 * context.getResources().getDisplayMetrics().density);
		for (int i = 0; i < 5; i++) {
			stars[i] = new ImageView(context);
			addView(stars[i], new LayoutParams(size, size));
		}
	}

	/** The picture of a filled star, a file of the app. */
	public void setOnPicture(String path) {
		// decodeFile returns null for a missing or unreadable file, and a null picture falls back
		// to the platform star.
		onPicture = BitmapFactory.decodeFile(path);
		// Redraws right away with the stored rating.
		setRating(rating);
	}

	/** The picture of an empty star. */
	public void setOffPicture(String path) {
		offPicture = BitmapFactory.decodeFile(path);
		setRating(rating);
	}

	public void setRating(double rating) {
		this.rating = rating;
		// Example: 3.5 rounds to 4 filled stars and 2.4 to 2; values above 5 fill all five and
		// negative values fill none.
		long filled = Math.round(rating);
		for (int i = 0; i < 5; i++) {
			Bitmap picture = i < filled ? onPicture : offPicture;
			if (picture != null)
				stars[i].setImageBitmap(picture);
			else
				stars[i].setImageResource(i < filled ? android.R.drawable.star_on : android.R.drawable.star_off);
		}
	}

	public double getRating() {
		return rating;
	}

	public void enableEditing() {
		// The array follows star order, so the i-th listener goes to the (i + 1)-th star.
		View.OnClickListener[] listeners = { new RatingClickListener(this), new RatingTwoClickListener(this),
				new RatingThreeClickListener(this), new RatingFourClickListener(this), new RatingFiveClickListener(this) };
		for (int i = 0; i < 5; i++) {
			stars[i].setOnClickListener(listeners[i]);
			stars[i].setContentDescription("Rate " + (i + 1));
		}
	}
}
