package com.velmelin.application22.controls.adapters;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.velmelin.application22.model.AppUtils;
import com.velmelin.application22.model.ContentItem;
import com.velmelin.application22.model.DataSourceBaseObject;
import com.velmelin.application22.model.DataSourceObject;
import com.velmelin.application22.model.GlobalState;
import com.velmelin.application22.model.SlideMenuUtils;
import com.velmelin.application22.model.TouchManager;

// Used to respond to clicking an item in dynamic list 
class ItemClickListener implements AdapterView.OnItemClickListener
{
	final DynamicListControl owner;
	
	ItemClickListener(DynamicListControl control)
	{
		this.owner = control;
	}

	/**
	 * Clicks are dropped while another view holds touch focus. Otherwise this row's view claims
	 * the focus before any navigation.
	 */
	@Override
	public void onItemClick(AdapterView<?> parentView, final View view,final int position, long id)
	{
		// Do nothing if a view has touch focus
		if (TouchManager.hasNoFocus() == false)			
			return;
			
		// Reserve touch focus for this view
		TouchManager.requestFocusOn(view);

		// Retrieve the bound content object for this list item
		GlobalState globalState = AppUtils.getGlobalState(owner.context);
        ListView listView = (ListView)parentView;
        // This is null for the trailing loading row, because DynamicAdapter.getItem returns null
        // at or past data.count(). Such clicks do nothing more.
        DataSourceBaseObject selectedValue = (DataSourceBaseObject)listView.getItemAtPosition(position);
        
        // If a page tag is set, call slide menu to display the page and supply the data object.
        if (selectedValue != null)
		{
			// Show page if tag is set on the model
			ContentItem model = owner.listModel.children.get(2);
			
			// The row template, child 2, carries the target page tag. An empty tag means rows do
			// not navigate.
			if (model.tag.equals("") == false)
			{
				// The row's data is handed to the next screen before performAction() is called. It
				// uses the inherited dataSource field, not listDataSource.
				globalState.setPendingData(new DataSourceObject().mergeFrom(owner.dataSource).mergeFrom(selectedValue));
				globalState.getSettings().performAction(owner.context, model.tag, SlideMenuUtils.asSlideMenuHost(owner.context), selectedValue, owner.model.container);
			}
		}
	}
}
