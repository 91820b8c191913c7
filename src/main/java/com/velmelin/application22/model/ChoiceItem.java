/*
 * A scroll container that also keeps label and value lists and enabled and checked flags. It is
 * drawn by a DynamicListControl rather than the control its parent class uses.
 */
package com.velmelin.application22.model;

import android.content.Context;

import com.velmelin.application22.controls.adapters.ControlItem;
import com.velmelin.application22.controls.adapters.DynamicListControl;

import java.util.ArrayList;

public class ChoiceItem extends ScrollContainer {
	public boolean enabled = true;
	public boolean checked = false;
	public ArrayList<String> labels = new ArrayList<String>();
	public ArrayList<String> values = new ArrayList<String>();

	public ChoiceItem() {		
	}

	@Override
	public ControlItem createView(Context context) {
		return new DynamicListControl(context, this);
	}

}
