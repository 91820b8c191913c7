/*
 * Handles taps on a linear group that has an action tag. If no view holds touch focus, it claims
 * focus for the tapped view and stores the group's nearest data source as pending data on the
 * global state. It then runs the tag action with that data source, the container and the group
 * itself. While another view holds focus the tap does nothing.
 */
package com.velmelin.application22.controls.adapters;

import android.view.View;

import com.velmelin.application22.model.AppUtils;
import com.velmelin.application22.model.DataSource;
import com.velmelin.application22.model.DataSourceBaseObject;
import com.velmelin.application22.model.GlobalState;
import com.velmelin.application22.model.SlideMenuUtils;
import com.velmelin.application22.model.TouchManager;

class LinearGroupClickListener implements View.OnClickListener {
	final LinearGroupControl owner;

	LinearGroupClickListener(LinearGroupControl owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		if (TouchManager.hasNoFocus()) {
			TouchManager.requestFocusOn(v);
	        GlobalState state = AppUtils.getGlobalState(owner.context);
	        DataSourceBaseObject currentDS = DataSource.findDataSource(owner);
	        state.setPendingData(currentDS);
	        state.getSettings().performAction(owner.context, owner.model.tag, SlideMenuUtils.asSlideMenuHost(owner.context), currentDS, owner.model.container, owner);
		}
	}
}
