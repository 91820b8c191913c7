/*
 * When the comments control is tapped, builds and shows a popup dialog that lists its comments and
 * offers a way to add one. It clears the control's loaded comments and resets maxComments so the
 * adapter reloads from the first page. It installs a CommentsAdapter only when the last fetched
 * count is non-zero. It wires the add and cancel buttons to SubmitCommentListener and
 * CancelCommentListener. Each time it opens, it replaces the control's listView with the popup's
 * list.
 */
package com.velmelin.application22.controls.adapters;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.velmelin.application22.R;
import com.velmelin.application22.controls.TouchDialog;
import com.velmelin.application22.model.TouchManager;

class ShowCommentsListener implements OnClickListener {
	final CommentsControl commentsControl;
	final LayoutInflater inflater;
	final ViewGroup group;

	ShowCommentsListener(CommentsControl commentsControl,
			LayoutInflater inflater, ViewGroup group) {
		this.commentsControl = commentsControl;
		this.inflater = inflater;
		this.group = group;
	}

	@Override
	public void onClick(View v) {
		// Does nothing unless TouchManager reports no focus; focus is then requested on the tapped
		// view before the popup is built.
		if (TouchManager.hasNoFocus()) {
			TouchManager.requestFocusOn(v);
			// With the list empty and maxComments at -1, the adapter's first row is the loading
			// row, which fetches the first page.
			commentsControl.comments.clear();
			commentsControl.maxComments = -1;
			final LinearLayout layout = (LinearLayout) inflater.inflate(
					R.layout.comments_popup, group, false);

			Context context = new ContextThemeWrapper(commentsControl.context,
					R.style.CustomDialogTheme);
			final TouchDialog dialog = new TouchDialog(context);
			Window window = dialog.getWindow();
			// requestWindowFeature must come before setContentView, otherwise Android throws
			// because content has already been added.
			dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			dialog.getWindow().setBackgroundDrawable(
					new ColorDrawable(Color.TRANSPARENT));
			dialog.setContentView(layout);
			final LinearLayout addCommentBox = (LinearLayout) layout
					.findViewById(R.id.addCommentBox);
			// The input box starts hidden; the first press of the add button reveals it and the
			// second press submits.
			addCommentBox.setVisibility(View.GONE);
			// locate the noCommentText view and the listview
			final TextView emptyText = (TextView) layout
					.findViewById(R.id.noCommentText);
			commentsControl.listView = (ListView) layout
					.findViewById(R.id.scrollView);
			// A count of 0, which is also the value until CommentsInfoTask has answered, shows the
			// empty text and sets no adapter, so no comment page is requested.
			if (commentsControl.commentsCount == 0) {
				emptyText.setVisibility(View.VISIBLE);
				commentsControl.listView.setVisibility(View.GONE);
			} else {
				emptyText.setVisibility(View.GONE);
				commentsControl.listView.setVisibility(View.VISIBLE);
				CommentsAdapter commentsAdapter = new CommentsAdapter(
						commentsControl);
				commentsControl.listView.setAdapter(commentsAdapter);
				// Lets focusable child views inside rows take focus.
				commentsControl.listView.setItemsCanFocus(true);
			}

			// add new comment
			final Button okButton = (Button) dialog
					.findViewById(R.id.addCommentButton);
			okButton.setOnClickListener(new SubmitCommentListener(this, layout,
					addCommentBox, okButton, dialog, emptyText));

			// cancel button click
			Button cancel = (Button) dialog.findViewById(R.id.cancelButton);
			cancel.setOnClickListener(new CancelCommentListener(this, dialog));
			dialog.show();
		}
	}

}
