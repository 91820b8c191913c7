/*
 * Click handler for one avatar choice: it switches the given image view to profile picture 4 and
 * writes 4 into the activity's avatarId, so later taps override it.
 */
package com.velmelin.application22.activities;

import android.view.View;
import android.widget.ImageView;

import com.velmelin.application22.R;

class ProfilePicSelector4 implements View.OnClickListener {
	
	final ContactUserConfigActivity activity;
	final ImageView imageView;
	
	ProfilePicSelector4(ContactUserConfigActivity activity,
			ImageView imageView) {
		this.activity = activity;
		this.imageView = imageView;
	}
	
	@Override
	public void onClick(View v) {
		imageView.setImageResource(R.drawable.profilepic4);
		activity.avatarId = 4;
	}
}
