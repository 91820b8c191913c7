/*
 * A container whose children are placed by a LinearContainerControl, with no fields beyond those
 * of Container.
 */
package com.velmelin.application22.model;

import android.content.Context;

import com.velmelin.application22.controls.adapters.ControlItem;
import com.velmelin.application22.controls.adapters.LinearContainerControl;

public class PanelContainer extends Container {
	
	public PanelContainer() {
	}
	
	@Override
	public ControlItem createView(Context context) {
		return new LinearContainerControl(context, this);
	}
}
