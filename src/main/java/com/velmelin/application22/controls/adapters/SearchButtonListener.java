package com.velmelin.application22.controls.adapters;

import android.view.View;
import android.widget.EditText;

// Used to respond to clicking search button in dynamic list 
class SearchButtonListener implements View.OnClickListener
{
	final EditText searchText;
	final DynamicListControl owner;
	
	SearchButtonListener(DynamicListControl control, EditText searchText)
	{
		this.owner = control;
		this.searchText = searchText;
	}

	/**
	 * Clicks are ignored while the data source reports isLoading().
	 */
	@Override
	public void onClick(View v) 
	{
		// User has tapped the search button
		if (owner.listDataSource.isLoading() == true)
			return;
		
		// Hide the keyboard and perform the search
		owner.hideKeyboard();
		
		// The text is set before reload so that the reload uses it. The adapter is then emptied
		// until accept() delivers new data.
		owner.listDataSource.setSearchText(searchText.getText().toString());
		owner.listDataSource.reload();
		
		// Clear the view until data is available
		owner.adapter.setData(null);		
	}
}
