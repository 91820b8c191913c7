package com.velmelin.application22.controls.adapters;

import android.app.AlertDialog;
import android.view.View;
import android.widget.ListView;

import com.velmelin.application22.R;

// Used to respond to clicking sort button in dynamic list 
class SortButtonListener implements View.OnClickListener
{
	final DynamicListControl owner;
	
	SortButtonListener(DynamicListControl control)
	{
		this.owner = control;
	}

	/**
	 * A new dialog is built on every click, with one row per label in listModel.
	 */
	@Override
	public void onClick(View v) 
	{
		CharSequence[] items = new CharSequence[owner.listModel.labels.size()];
		int i;
		
		for (i = 0; i < owner.listModel.labels.size(); i++)
			items[i] = owner.listModel.labels.get(i);

		AlertDialog.Builder builder = new AlertDialog.Builder(owner.context);
		builder.setTitle(R.string.sortby);
		
		ListView lv = new ListView(owner.context);		
		SortDialogAdapter adapter = new SortDialogAdapter(owner);
		lv.setAdapter(adapter);
		builder.setView(lv);
		// The dialog is kept on the owner so the ascending and descending listeners can dismiss
		// it. Each click replaces it.
		owner.sortDialog = builder.create();
		owner.sortDialog.show();	
	}
}
