/*
 * Deletes the pushed news through PushNewsHandler and then finishes the hosting activity; the
 * control's context must be an Activity or the cast fails.
 */
package com.velmelin.application22.controls.adapters;

import android.app.Activity;
import android.view.View;

import com.velmelin.application22.model.PushNewsHandler;

class DeleteClickListener implements View.OnClickListener {
	final PushNewsControl pushNewsControl;
	
	DeleteClickListener(PushNewsControl pushNewsControl) {
		this.pushNewsControl = pushNewsControl;
	}

	@Override
	public void onClick(View v) {
		PushNewsHandler.deleteNews(pushNewsControl.context);
		((Activity)pushNewsControl.context).finish();
	}
}
