/*
 * Done-button handler on the promotion screen: it finishes the activity, then tells AppUtils
 * through onPromoteClosed that the promotion was closed.
 */
package com.velmelin.application22.activities;

import android.view.View;

import com.velmelin.application22.model.AppUtils;

class PromoteDoneListener implements android.view.View.OnClickListener {
	final PromoteAboutActivity activity;
	PromoteDoneListener(PromoteAboutActivity activity){
		this.activity = activity;
	}

	@Override
	public void onClick(View arg0) {
		activity.finish();
		AppUtils.onPromoteClosed();
	}

}
