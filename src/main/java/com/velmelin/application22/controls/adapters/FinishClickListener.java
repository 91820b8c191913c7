/*
 * Closes the push news screen without deleting anything by finishing the activity, which the
 * control's context must be.
 */
package com.velmelin.application22.controls.adapters;

import android.app.Activity;
import android.view.View;

class FinishClickListener implements View.OnClickListener {
	final PushNewsControl pushNewsControl;
	
	FinishClickListener(PushNewsControl pushNewsControl) {
		this.pushNewsControl = pushNewsControl;
	}

	@Override
	public void onClick(View v) {
		((Activity)pushNewsControl.context).finish();
	}
}
