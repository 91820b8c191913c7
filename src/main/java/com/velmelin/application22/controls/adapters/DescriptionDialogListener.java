/*
 * Click handler that opens a cancelable dialog showing an event's title and full text, reaching
 * the Android context through the events adapter's owning control.
 */
package com.velmelin.application22.controls.adapters;

import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import com.velmelin.application22.R;

class DescriptionDialogListener implements View.OnClickListener {

	final EventsAdapter owner;
	final String title;
	final String text;

	DescriptionDialogListener(EventsAdapter owner, String title, String text) {
		this.owner = owner;
		this.title = title;
		this.text = text;
	}

	@Override
	public void onClick(View v) {
		// The dialog is built fresh on each click, so nothing is kept between taps.
		final Dialog dialog = new Dialog(owner.owner.context);
	    dialog.setContentView(R.layout.cteventsdialogmore);
	    dialog.setTitle(title);
	    dialog.setCancelable(true);
	    TextView desc = (TextView)dialog.findViewById(R.id.description);
	    desc.setText(text);
	    dialog.show();
	}
}
