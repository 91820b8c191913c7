/*
 * Starts closing the popup when the close icon is tapped by playing the fadeout animation on the
 * given frame. PopupAnimationListener finishes the Activity only after the animation ends, so the
 * fade is visible.
 */
package com.velmelin.application22.controls.adapters;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;

import com.velmelin.application22.R;

class PopupCloseListener implements View.OnClickListener {
	final PopupControl owner;
	final FrameLayout layout;

	PopupCloseListener(PopupControl owner, FrameLayout layout) {
		this.owner = owner;
		this.layout = layout;
	}

	@Override
	public void onClick(View v) {
		System.out.println("click");
		Animation popup = AnimationUtils.loadAnimation(owner.context, R.anim.fadeout);
		popup.setAnimationListener(new PopupAnimationListener(this));
		layout.startAnimation(popup);
	}
}
