/*
 * Click listener for the promotion screen whose handler does nothing, so taps it receives have no
 * effect.
 */
package com.velmelin.application22.activities;

import android.view.View;

class PromoteNoopListener implements android.view.View.OnClickListener {
	final PromoteAboutActivity activity;
	PromoteNoopListener(PromoteAboutActivity activity){
		this.activity = activity;
	}

	@Override
	public void onClick(View arg0) {
	}
}
