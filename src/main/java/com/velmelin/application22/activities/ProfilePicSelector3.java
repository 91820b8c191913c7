/*
 * Click handler for one avatar choice: it places profile picture 3 in the given image view and
 * sets the activity's avatarId to 3, replacing whatever was chosen before.
 */
package com.velmelin.application22.activities;

import android.view.View;
import android.widget.ImageView;

import com.velmelin.application22.R;

class ProfilePicSelector3 implements View.OnClickListener {
	
	final ContactUserConfigActivity activity;
	final ImageView imageView;
	
	ProfilePicSelector3(ContactUserConfigActivity activity,
			ImageView imageView) {
		this.activity = activity;
		this.imageView = imageView;
	}
	
	@Override
	public void onClick(View v) {
		imageView.setImageResource(R.drawable.profilepic3);
		activity.avatarId = 3;
	}
}
