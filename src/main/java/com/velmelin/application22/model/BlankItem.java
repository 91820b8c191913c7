/*
 * A content item with no fields of its own; createView builds an EventsControl for it.
 */
package com.velmelin.application22.model;

import android.content.Context;

import com.velmelin.application22.controls.adapters.ControlItem;
import com.velmelin.application22.controls.adapters.EventsControl;

public class BlankItem extends ContentItem {

	public BlankItem() {
	}

	@Override
	public ControlItem createView(Context context) {
		return new EventsControl(context, this);
	}

}
