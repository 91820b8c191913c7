/*
 * Runs the action named by a picture control's tag when the picture is tapped, and hands that
 * action the nearest data source.
 */
package com.velmelin.application22.controls.adapters;

import android.view.View;

import com.velmelin.application22.model.GlobalState;
import com.velmelin.application22.model.DataSource;
import com.velmelin.application22.model.DataSourceBaseObject;
import com.velmelin.application22.model.SlideMenuUtils;
import com.velmelin.application22.model.TouchManager;
import com.velmelin.application22.model.AppUtils;

class OpenClickListener implements View.OnClickListener {
	final PictureControl control;

	OpenClickListener(PictureControl control) {
		this.control = control;
	}

	@Override
	public void onClick(View v) {
		// Acts only while TouchManager reports no focus, and the tapped view claims focus before
		// anything else happens.
		if(TouchManager.hasNoFocus()) {
			TouchManager.requestFocusOn(v);
			GlobalState gs = AppUtils.getGlobalState(control.context);
    	 
			// findDataSource may return null, as RatingControl allows; the value goes to setPendingData
			// and performAction unchanged.
			DataSourceBaseObject dataSource = DataSource.findDataSource(control);
			// The data source is stored as pending before performAction runs, which also receives
			// the control and its model's container.
			gs.setPendingData(dataSource);
			gs.getSettings().performAction(control.context, control.model.tag, SlideMenuUtils.asSlideMenuHost(control.context), dataSource, control.model.container, control);
		}
	}
}
