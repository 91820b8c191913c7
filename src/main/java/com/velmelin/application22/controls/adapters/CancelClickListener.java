/*
 * Dismisses the rating popup dialog when its cancel button is clicked; no score is submitted and
 * the rating control keeps its values.
 */
package com.velmelin.application22.controls.adapters;

import android.view.View;

import com.velmelin.application22.controls.TouchDialog;

class CancelClickListener implements View.OnClickListener {
	final RatingPopupClickListener owner;
	final TouchDialog dlg;
	
	CancelClickListener(RatingPopupClickListener owner, TouchDialog dlg) {
		this.owner = owner;
		this.dlg = dlg;
	}
	
	@Override
	public void onClick(View v) {
		dlg.dismiss();
	}
}
