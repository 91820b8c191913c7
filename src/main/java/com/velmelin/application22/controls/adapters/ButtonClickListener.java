/*
 * Handles clicks on a button control by running the action named by the model's tag. A click is
 * acted on only while TouchManager reports no focused view, and the clicked view then takes that
 * focus. The control's data source is stored as the global state's pending data, and the settings
 * perform the action with the control's context, slide-menu host, data source and page.
 */
package com.velmelin.application22.controls.adapters;

import android.view.View;

import com.velmelin.application22.model.AppUtils;
import com.velmelin.application22.model.DataSource;
import com.velmelin.application22.model.DataSourceBaseObject;
import com.velmelin.application22.model.GlobalState;
import com.velmelin.application22.model.SlideMenuUtils;
import com.velmelin.application22.model.TouchManager;

class ButtonClickListener implements View.OnClickListener {
	final ButtonControl control;
	ButtonClickListener(ButtonControl control) {
		this.control = control;
	}
	@Override
	public void onClick(View v) {
		// Acts only when no view holds touch focus, so repeated taps do not open the item twice.
		if (TouchManager.hasNoFocus()) {
			TouchManager.requestFocusOn(v);
			// The global state is fetched from the control's context at each click, not kept in
			// the listener.
			GlobalState gs = AppUtils.getGlobalState(control.context);
			DataSourceBaseObject dataSource = DataSource.findDataSource(control);
			// The data source may be null outside one, and it is still set as the pending data
			// first.
			gs.setPendingData(dataSource);
			// The model's tag names the action; the page that holds the control and the control
			// itself are passed along with the host and data source.
			gs.getSettings().performAction(control.context, control.model.tag,
					SlideMenuUtils.asSlideMenuHost(control.context), dataSource, control.model.container, control);		
		}
	}
}
