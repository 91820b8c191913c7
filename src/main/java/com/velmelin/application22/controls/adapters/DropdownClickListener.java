/*
 * On click, if the control's text view exists, shows a list dialog. Its items come from a
 * SpinnerEntryAdapter over the control, and DropdownItemListener handles the choice.
 */
package com.velmelin.application22.controls.adapters;

import android.app.AlertDialog;
import android.view.View;

class DropdownClickListener implements View.OnClickListener {

	final DropdownControl control;

	DropdownClickListener(DropdownControl dropdownControl) {
		this.control = dropdownControl;
	}

	@Override
	public void onClick(View v) {
		if (control.textView != null) {
			AlertDialog.Builder builder = new AlertDialog.Builder(control.context);
			builder.setAdapter(new SpinnerEntryAdapter(control),
					new DropdownItemListener(this));
			builder.show();
		}
	}

}
