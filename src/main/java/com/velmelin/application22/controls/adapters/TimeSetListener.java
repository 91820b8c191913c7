/*
 * Writes the picked hour and minute into the control's selected calendar and refreshes the button
 * text.
 */
package com.velmelin.application22.controls.adapters;

import android.app.TimePickerDialog;
import android.widget.TimePicker;

import java.util.GregorianCalendar;

class TimeSetListener implements TimePickerDialog.OnTimeSetListener {

	final DateTimeClickListener clickListener;

	TimeSetListener(DateTimeClickListener clickListener) {
		super();
		this.clickListener = clickListener;
	}

	@Override
	public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
		// With no earlier selection, the calendar starts from time 0, the same as when a date is
		// picked.
		if (clickListener.control.selectedDate == null) {
			clickListener.control.selectedDate = new GregorianCalendar();
			clickListener.control.selectedDate.setTimeInMillis(0);
		}

		// Year, month and day are overwritten with zeros, so only the hour and minute matter, and
		// those are the only fields the time value reads.
		clickListener.control.selectedDate.set(0, 0, 0, hourOfDay, minute, 0);
		clickListener.control.updateButtonText();
	}

}
