/*
 * Click handler that sets the given rating view's rating to 4.0 whenever the view it is attached
 * to is clicked.
 */
package com.velmelin.application22.controls;

import android.view.View;

class RatingFourClickListener implements View.OnClickListener {

	final MMDRatingView ratingView;

	RatingFourClickListener(MMDRatingView ratingView) {
		super();
		this.ratingView = ratingView;
	}

	@Override
	public void onClick(View v) {
		ratingView.setRating(4.0);
	}

}
