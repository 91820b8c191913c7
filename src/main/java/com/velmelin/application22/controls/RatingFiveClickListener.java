/*
 * Click handler that sets the given rating view's rating to 5.0 whenever the view it is attached
 * to is clicked.
 */
package com.velmelin.application22.controls;

import android.view.View;

class RatingFiveClickListener implements View.OnClickListener {

	final MMDRatingView ratingView;

	RatingFiveClickListener(MMDRatingView ratingView) {
		super();
		this.ratingView = ratingView;
	}

	@Override
	public void onClick(View v) {
		ratingView.setRating(5.0);
	}

}
