/*
 * Closes the comments dialog that ShowCommentsListener builds when its cancel button is pressed,
 * without posting anything or changing the control's state.
 */
package com.velmelin.application22.controls.adapters;

import android.view.View;
import android.view.View.OnClickListener;

import com.velmelin.application22.controls.TouchDialog;

class CancelCommentListener implements OnClickListener {
	final ShowCommentsListener parent;
	final TouchDialog dialog;

	CancelCommentListener(ShowCommentsListener parent, TouchDialog dialog) {
		this.parent = parent;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		dialog.dismiss();
	}

}
