/*
 * Click handler that sets the given rating view's rating to 3.0 whenever the view it is attached
 * to is clicked.
 */
package com.velmelin.application22.controls;

import android.view.View;

class RatingThreeClickListener implements View.OnClickListener {

	final MMDRatingView ratingView;

	RatingThreeClickListener(MMDRatingView ratingView) {
		super();
		this.ratingView = ratingView;
	}

	@Override
	public void onClick(View v) {
		ratingView.setRating(3.0);
	}

}
