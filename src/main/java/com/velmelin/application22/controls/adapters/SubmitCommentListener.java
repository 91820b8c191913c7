/*
 * Drives the popup's add button in two presses. The first press reveals the name and comment
 * inputs, hides the empty text and prefills the last name saved. The second press, if both fields
 * are non-empty, hides the button, closes the dialog, saves the name and posts the comment through
 * CommentsControl. A second press with an empty field does nothing, so the dialog stays open.
 */
package com.velmelin.application22.controls.adapters;

import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velmelin.application22.R;
import com.velmelin.application22.controls.TouchDialog;

class SubmitCommentListener implements OnClickListener {
	@Override
	public void onClick(View v) {
		EditText nameInput = (EditText) layout.findViewById(R.id.nameinput);
		// The input box's visibility is the only state that tells the two presses apart.
		if (inputLayout.getVisibility() == View.VISIBLE) {
			EditText commentInput = (EditText) layout
					.findViewById(R.id.commentinput);
			if (!nameInput.getText().toString().equals("")
					&& !commentInput.getText().toString().equals("")) {
				submitButton.setVisibility(View.GONE);
				dialog.dismiss();
				// The name is saved before the post is queued, so the next open prefills it
				// however the post turns out.
				parent.commentsControl
						.saveCommenterName(nameInput.getText().toString());
				parent.commentsControl.postComment(
						nameInput.getText().toString(), commentInput.getText()
								.toString());
			}
		} else {
			inputLayout.setVisibility(View.VISIBLE);
			emptyText.setVisibility(View.GONE);
			// Prefill the name with the last one used
			nameInput.setText(parent.commentsControl.getCommenterName());
		}
	}

	final ShowCommentsListener parent;
	final LinearLayout layout;
	final LinearLayout inputLayout;
	final Button submitButton;
	final TouchDialog dialog;
	final TextView emptyText;

	SubmitCommentListener(ShowCommentsListener parent, LinearLayout layout,
			LinearLayout inputLayout, Button submitButton, TouchDialog dialog,
			TextView emptyText) {
		this.parent = parent;
		this.layout = layout;
		this.inputLayout = inputLayout;
		this.submitButton = submitButton;
		this.dialog = dialog;
		this.emptyText = emptyText;
	}
}
