/*
 * Finishes closing a popup once its fade-out ends. The popup's view is made invisible and its
 * hosting Activity is finished, so the control's context must be an Activity.
 */
package com.velmelin.application22.controls.adapters;

import android.app.Activity;
import android.view.View;
import android.view.animation.Animation;

class PopupAnimationListener implements Animation.AnimationListener {

	final PopupCloseListener owner;

	PopupAnimationListener(PopupCloseListener owner) {
		this.owner = owner;
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		owner.owner.view.setVisibility(View.INVISIBLE);
		((Activity)owner.owner.context).finish();
	}

	@Override
	public void onAnimationRepeat(Animation animation) {

	}

	@Override
	public void onAnimationStart(Animation animation) {

	}
	
}
