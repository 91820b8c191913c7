package com.velmelin.application22.controls.adapters;

import android.view.View;

import com.velmelin.application22.model.SortOrder;

// Used to enable using the down arrow to set sort order to descending  
class SortDescendingListener implements View.OnClickListener
{
	final SortDialogAdapter owner;
	final int position;

	SortDescendingListener(SortDialogAdapter adapter, int position)
	{
		this.owner = adapter;
		this.position = position;
	}

	@Override
	public void onClick(View v) 
	{
		// Sorting and reloading run only while no page is being fetched. The dialog
		// is dismissed in either case.
		if (owner.owner.listDataSource.isLoading() == false)
		{
			// position indexes listModel.values, which pairs with the label shown in that row.
			owner.owner.listDataSource.sortBy(owner.owner.listModel.values.get(position), SortOrder.SORT_DESCENDING);
			owner.owner.listDataSource.reload();
			// The rows are emptied until the sorted data arrives, as a search does.
			owner.owner.adapter.setData(null);
		}
		
		owner.owner.sortDialog.dismiss();
	}
}
