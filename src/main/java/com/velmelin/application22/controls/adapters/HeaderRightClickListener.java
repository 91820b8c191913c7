/*
 * Runs the header model's footer action when the right header icon is tapped. The context is cast
 * directly to SlideMenuHost, so a context that does not implement it throws ClassCastException on
 * click.
 */
package com.velmelin.application22.controls.adapters;

import android.view.View;

import com.velmelin.application22.model.GlobalState;
import com.velmelin.application22.model.SlideMenuHost;

class HeaderRightClickListener implements View.OnClickListener {
	final HeaderControl owner;
	final GlobalState state;

	HeaderRightClickListener(HeaderControl owner, GlobalState state) {
		this.owner = owner;
		this.state = state;
	}

	@Override
	public void onClick(View v) {
        state.getSettings().performAction(owner.context, owner.headerModel.footer, (SlideMenuHost)owner.context, null, owner.model.container);
	}
}
