/*
 * Screen whose only wired control is a done button, given an UpdateIncompatibleCloseListener built
 * with this activity. The rotation mode is applied before the layout is set, and the enter
 * transition runs last. Result code 1 from a child triggers closeAll through the global settings;
 * other codes only reach the default handler.
 */
package com.velmelin.application22.activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.Window;
import android.widget.Button;

import com.velmelin.application22.R;
import com.velmelin.application22.model.ActivityTransition;
import com.velmelin.application22.model.AppUtils;
import com.velmelin.application22.model.SlideMenuUtils;

public class UpdateAvailableIncompatibleActivity extends Activity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		SlideMenuUtils.applyRotationMode(this);
		setContentView(R.layout.updateavailableincompatible);
		
		Button startButton = (Button)this.findViewById(R.id.buttondone);

		// The listener keeps this activity so its click can act on the screen that owns the
		// button.
		startButton.setOnClickListener(new UpdateIncompatibleCloseListener(this));
		ActivityTransition.applyEnterTransition(this);
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {	
		switch(resultCode) {
			case 1:
				Log.v("Make me Droid","Cascade close: activity "+ this);
				AppUtils.getGlobalState(this).getSettings().closeAll(this);
				break;
		}
		super.onActivityResult(requestCode, resultCode, data);
	}	
}
