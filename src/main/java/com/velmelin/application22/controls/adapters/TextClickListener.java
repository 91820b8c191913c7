/*
 * Runs the action named by a TextControl's tag when the text is clicked. It first checks that
 * TouchManager has no focused view, then claims focus for the clicked view. It then passes the
 * owner's data source, slide-menu host and model container to the settings' performAction.
 */
package com.velmelin.application22.controls.adapters;

import android.view.View;

import com.velmelin.application22.model.AppUtils;
import com.velmelin.application22.model.DataSource;
import com.velmelin.application22.model.DataSourceBaseObject;
import com.velmelin.application22.model.GlobalState;
import com.velmelin.application22.model.SlideMenuUtils;
import com.velmelin.application22.model.TouchManager;

class TextClickListener implements View.OnClickListener
{
	final TextControl owner;


	TextClickListener(TextControl owner)
	{
		this.owner = owner;
	}


	@Override
	public void onClick(final View view)
	{
		// A click while another view holds focus does nothing.
		if (TouchManager.hasNoFocus())
		{
			TouchManager.requestFocusOn(view);

			GlobalState appState = AppUtils.getGlobalState(owner.context);
			DataSourceBaseObject eventData = DataSource.findDataSource(owner);
			// The pending data gets the same event data that is passed to the action, and is set
			// first.
			appState.setPendingData(eventData);
			appState.getSettings().performAction(owner.context, owner.model.tag,
				SlideMenuUtils.asSlideMenuHost(owner.context), eventData, owner.model.container, owner);
		}
	}
}
