/*
 * Runs the header model's description action when the left header icon is tapped. It passes the
 * context as slide-menu host, no data source and the model's container.
 */
package com.velmelin.application22.controls.adapters;

import android.view.View;

import com.velmelin.application22.model.GlobalState;
import com.velmelin.application22.model.SlideMenuUtils;

class HeaderLeftClickListener implements View.OnClickListener {
	final HeaderControl owner;
	final GlobalState state;

	HeaderLeftClickListener(HeaderControl owner, GlobalState state) {
		this.owner = owner;
		this.state = state;
	}

	@Override
	public void onClick(View v) {
        state.getSettings().performAction(owner.context, owner.headerModel.description, SlideMenuUtils.asSlideMenuHost(owner.context), null, owner.model.container);
	}
}
