package com.velmelin.application22.controls.adapters;

import android.view.View;

import com.velmelin.application22.model.GlobalState;
import com.velmelin.application22.model.DataSource;
import com.velmelin.application22.model.DataSourceBaseObject;
import com.velmelin.application22.model.SlideMenuUtils;
import com.velmelin.application22.model.TouchManager;
import com.velmelin.application22.model.AppUtils;

class OpenClickListener implements View.OnClickListener {
	final PictureControl c;

	OpenClickListener(PictureControl c) {
		this.c = c;
	}

	@Override
	public void onClick(View v) {
		// Only acts when no other view holds touch focus; this view then takes it until released.
		if(TouchManager.hasNoFocus()) {
			TouchManager.requestFocusOn(v);
			GlobalState gs = AppUtils.getGlobalState(c.context);
    	 
			// getFor may return null, as RatingControl allows; the value goes to setPendingAd and
			// handleAction unchanged.
			DataSourceBaseObject offersd = DataSource.findDataSource(c);
			gs.setPendingAd(offersd);
			gs.getSettings().performAction(c.context, c.model.tag, SlideMenuUtils.asSlideMenuHost(c.context), offersd, c.model.container, c);
		}
	}
}
