/*
 * Handles a pick in the dropdown dialog by showing the chosen option's text. If the model's
 * selected list holds a non-empty action at the same index, it stores the control's data source as
 * pending global data, then runs that action through the app settings with the same data source.
 */
package com.velmelin.application22.controls.adapters;

import android.content.DialogInterface;

import com.velmelin.application22.model.AppUtils;
import com.velmelin.application22.model.DataSource;
import com.velmelin.application22.model.DataSourceBaseObject;
import com.velmelin.application22.model.GlobalState;
import com.velmelin.application22.model.SlideMenuUtils;

class DropdownItemListener implements DialogInterface.OnClickListener {

	final DropdownClickListener clickListener;

	DropdownItemListener(DropdownClickListener clickListener) {
		this.clickListener = clickListener;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		clickListener.control.textView
				.setText(clickListener.control.dropdownModel.options.get(which));

		// selected runs parallel to options by index and must be at least as long; an empty list
		// means no option has an action.
		if (clickListener.control.dropdownModel.selected.size() > 0) {
			String selected = clickListener.control.dropdownModel.selected
					.get(which);

			// An empty string marks an option with no action.
			if (!selected.equals("")) {
				GlobalState state = AppUtils
						.getGlobalState(clickListener.control.context);
				DataSourceBaseObject dataSource = DataSource
						.findDataSource(clickListener.control);
				state.setPendingData(dataSource);

				state.getSettings().performAction(clickListener.control.context, selected,
						SlideMenuUtils.asSlideMenuHost(clickListener.control.context),
						dataSource, clickListener.control.model.container);
			}
		}
	}

}
