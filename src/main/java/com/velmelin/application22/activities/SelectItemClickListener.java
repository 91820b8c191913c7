/*
 * Handles a tap on a selection row by running that item's value as an action through the settings,
 * with the select activity and its state as context.
 */
package com.velmelin.application22.activities;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.velmelin.application22.model.AppUtils;
import com.velmelin.application22.model.GlobalState;
import com.velmelin.application22.model.SelectableItem;

class SelectItemClickListener implements AdapterView.OnItemClickListener
{
	final SelectItemActivity activity;
	
	SelectItemClickListener(final SelectItemActivity activity)
	{
		super();
		this.activity = activity;
	}
	
	public void onItemClick(final AdapterView<?> adapterView, final View view, final int index, final long arg3)
	{
		GlobalState globalState = AppUtils.getGlobalState(this.activity);
		
		// Obtain the item and perform its action
		SelectableItem item = (SelectableItem)((ListView) adapterView).getItemAtPosition(index);
		// The two nulls match the button listeners, which also pass no extra arguments.
		globalState.getSettings().performAction(this.activity, item.value, null, null, this.activity.state);
	}
}
