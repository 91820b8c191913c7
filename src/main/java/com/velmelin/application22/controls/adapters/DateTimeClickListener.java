/*
 * On click, opens a date picker or a 24-hour time picker, depending on the model's mode, starting
 * from the current selection or from now.
 */
package com.velmelin.application22.controls.adapters;

import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.view.View;

import com.velmelin.application22.model.DateTimeMode;

import java.util.Calendar;
import java.util.GregorianCalendar;

class DateTimeClickListener implements View.OnClickListener {

	final DateTimeControl control;

	DateTimeClickListener(DateTimeControl dateTimeControl) {
		this.control = dateTimeControl;
	}

	@Override
	public void onClick(View v) {
		Calendar cal = control.selectedDate == null ? new GregorianCalendar()
				: control.selectedDate;

		// Any mode other than date opens the time picker.
		if (control.dateTimeModel.mode == DateTimeMode.DATE_TIME_MODE_DATE) {
			new DatePickerDialog(control.context, new DateSetListener(this), cal
					.get(Calendar.YEAR), cal.get(Calendar.MONTH), cal
					.get(Calendar.DAY_OF_MONTH)).show();
		} else {
			// The last argument, true, gives the 24-hour picker; each dialog's listener gets this
			// listener so it can reach the control.
			new TimePickerDialog(control.context, new TimeSetListener(this), cal
					.get(Calendar.HOUR_OF_DAY), cal.get(Calendar.MINUTE), true)
					.show();
		}
	}

}
