package com.velmelin.application22.controls.adapters;

import android.view.View;

import com.velmelin.application22.model.GlobalState;
import com.velmelin.application22.model.DataSource;
import com.velmelin.application22.model.DataSourceBaseObject;
import com.velmelin.application22.model.SlideMenuUtils;
import com.velmelin.application22.model.TouchManager;
import com.velmelin.application22.model.AppUtils;

/**
 * Runs the frame's tag action, the same steps OpenClickListener takes for pictures.
 */
class ContainerClickListener implements View.OnClickListener {
	final FrameContainerControl c;
	
	ContainerClickListener(FrameContainerControl c) {
		this.c = c;
	}

	@Override
	public void onClick(View v) {
		// Only acts when no other view holds touch focus; this view then takes it.
		if(TouchManager.hasNoFocus()) {
			TouchManager.requestFocusOn(v);
			GlobalState gs = AppUtils.getGlobalState(c.context);
    	 
    		DataSourceBaseObject offersd = DataSource.findDataSource(c);
    		gs.setPendingAd(offersd);
    		gs.getSettings().performAction(c.context, c.model.tag, SlideMenuUtils.asSlideMenuHost(c.context), offersd, c.model.container, c);
    	}
    	
	}
}
