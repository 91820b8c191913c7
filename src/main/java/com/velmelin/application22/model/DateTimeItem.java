/*
 * A keyed reference that also carries a date-or-time mode. It is drawn by a DateTimeControl
 * instead of a button, and keeps ContentRef's search on the key.
 */
package com.velmelin.application22.model;

import android.content.Context;

import com.velmelin.application22.controls.adapters.ControlItem;
import com.velmelin.application22.controls.adapters.DateTimeControl;

public class DateTimeItem extends ContentRef {
	public DateTimeMode mode;

	public DateTimeItem() {
	}

	@Override
	public ControlItem createView(Context context) {
		return new DateTimeControl(context, this);
	}

}
