/*
 * Click handler for one avatar choice: it shows profile picture 2 in the given image view and
 * records 2 as the activity's avatarId, overwriting any earlier choice.
 */
package com.velmelin.application22.activities;

import android.view.View;
import android.widget.ImageView;

import com.velmelin.application22.R;

class ProfilePicSelector2 implements View.OnClickListener {
	
	final ContactUserConfigActivity activity;
	final ImageView imageView;
	
	ProfilePicSelector2(ContactUserConfigActivity activity,
			ImageView imageView) {
		this.activity = activity;
		this.imageView = imageView;
	}
	
	@Override
	public void onClick(View v) {
		imageView.setImageResource(R.drawable.profilepic2);
		activity.avatarId = 2;
	}
}
