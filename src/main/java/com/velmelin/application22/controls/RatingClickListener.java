/*
 * Any click sets the attached MMDRatingView's rating to 1.0.
 */
package com.velmelin.application22.controls;

import android.view.View;

class RatingClickListener implements View.OnClickListener
{
	final MMDRatingView view;

	RatingClickListener(MMDRatingView view)
	{
		this.view = view;
	}

	@Override
	public void onClick(View arg0)
	{
		view.setRating(1.0);
	}
}
