/*
 * Receives the date picked in the dialog, writes it into the control's selected calendar, and
 * refreshes the button text.
 */
package com.velmelin.application22.controls.adapters;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

import java.util.GregorianCalendar;

class DateSetListener implements DatePickerDialog.OnDateSetListener {

	final DateTimeClickListener clickListener;

	DateSetListener(DateTimeClickListener clickListener) {
		super();
		this.clickListener = clickListener;
	}

	@Override
	public void onDateSet(DatePicker view, int year, int monthOfYear,
			int dayOfMonth) {
		// With no earlier selection, the calendar starts at time 0 rather than now, so its
		// time-of-day fields are those of that instant in the default time zone.
		if (clickListener.control.selectedDate == null) {
			clickListener.control.selectedDate = new GregorianCalendar();
			clickListener.control.selectedDate.setTimeInMillis(0);
		}

		// The month is 0-based, as Calendar expects; the hour and minute fields are left as they
		// were.
		clickListener.control.selectedDate.set(year, monthOfYear, dayOfMonth);
		clickListener.control.updateButtonText();
	}

}
