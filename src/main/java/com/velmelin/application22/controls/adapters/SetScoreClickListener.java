/*
 * Closes the rating popup and submits the score read from its editable bar to the rating control
 * behind the popup.
 */
package com.velmelin.application22.controls.adapters;

import android.view.View;

import com.velmelin.application22.controls.MMDRatingView;
import com.velmelin.application22.controls.TouchDialog;

class SetScoreClickListener implements View.OnClickListener {
	final RatingPopupClickListener owner;
	final TouchDialog dlg;
	final MMDRatingView ratingView;
	
	SetScoreClickListener(RatingPopupClickListener owner, TouchDialog dlg, MMDRatingView ratingView) {
		this.owner = owner;
		this.dlg = dlg;
		this.ratingView = ratingView;
	}
	
	public void onClick(View v) {
		// The dialog is dismissed before submitting, so it closes while the network request runs
		// later.
		dlg.dismiss();
		owner.rating.submitRating(ratingView.getRating());
	}
}
