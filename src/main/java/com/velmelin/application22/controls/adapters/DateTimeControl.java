package com.velmelin.application22.controls.adapters;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.Button;

import com.velmelin.application22.R;
import com.velmelin.application22.model.ContentItem;
import com.velmelin.application22.model.DateTimeItem;
import com.velmelin.application22.model.DateTimeMode;
import com.velmelin.application22.model.FormSender;
import com.velmelin.application22.model.SlideMenuUtils;

import java.util.Calendar;
import java.util.GregorianCalendar;

public class DateTimeControl extends ControlItem {

	protected DateTimeItem dateTimeModel;
	protected Button button;
	protected Calendar selectedDate = null;

	public DateTimeControl(Context context, ContentItem model) {
		super(context, model);
	}

	@Override
	public void createView(ViewGroup parent, Bundle state) {
		view = ((LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(
				R.layout.ctdatetime, parent, false);
		dateTimeModel = (DateTimeItem) model;
		// The inflated root is itself the button.
		button = (Button) view;

		// dateTimeModel has to be set first, because updateButtonText reads its mode.
		updateButtonText();

		button.setOnClickListener(new DateTimeClickListener(this));

		SlideMenuUtils.setPaddingDp(view, model.margin.left, model.margin.top,
				model.margin.right, model.margin.bottom);
	}

	@Override
	public Object getValue() {
		Calendar cal = selectedDate == null ? new GregorianCalendar()
				: selectedDate;
		String prefix;
		long value;

		if (dateTimeModel.mode == DateTimeMode.DATE_TIME_MODE_DATE) {
			long millis = cal.getTimeInMillis();
			// Integer division truncates: 1500000000123 ms gives 1500000000.
			value = millis / 1000;
			prefix = "date://";
		} else {
			int hours = cal.get(Calendar.HOUR_OF_DAY);
			int minutes = cal.get(Calendar.MINUTE);
			value = hours * 60 * 60 + minutes * 60;
			prefix = "time://";
		}

		return prefix + value;
	}

	final void updateButtonText() {
		Calendar cal = selectedDate == null ? new GregorianCalendar()
				: selectedDate;

		if (dateTimeModel.mode == DateTimeMode.DATE_TIME_MODE_DATE) {
			String date = FormSender.formatDate(context, cal);
			// Each separator is padded with spaces, so a formatted 1/2/3 becomes 1 / 2 / 3.
			date = date.replaceAll("/", " / ");
			date = date.replaceAll("-", " - ");
			// The pattern \. matches a literal dot, and in the replacement \. writes a plain dot,
			// giving " . ".
			date = date.replaceAll("\\.", " \\. ");
			System.out.println("set text button to " + date);
			button.setText(" " + date + " ");
		} else {
			String time = FormSender.formatTime(context, cal);
			time = time.replaceAll(":", " : ");
			button.setText(" " + time + " ");
		}
	}

	@Override
	public void saveState(Bundle state) {
		// The key is "<model.name>_date", the field's own name; no selection stores null.
		state.putSerializable(model.name + "_date", selectedDate);
	}

	@Override
	public void restoreState(Bundle state) {
		// A missing key yields null, which is treated as no selection.
		selectedDate = (Calendar) state.get(model.name + "_date");
		updateButtonText();
	}
}
