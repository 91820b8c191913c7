/*
 * Click listener for the promotion screen; its onClick body is empty, so taps it receives change
 * nothing.
 */
package com.velmelin.application22.activities;

import android.view.View;

class PromoteIgnoreListener implements android.view.View.OnClickListener {
	final PromoteAboutActivity activity;
	PromoteIgnoreListener(PromoteAboutActivity activity){
		this.activity = activity;
	}

	@Override
	public void onClick(View arg0) {
	}

}
