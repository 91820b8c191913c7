/*
 * Supplies the rows of the sort dialog built by SortButtonListener, one row per label in the
 * owner's listModel. Each row shows its label plus ascending and descending buttons, and their
 * listeners carry the row's index. Labels are read from the owner on every call, and data set
 * observers are ignored.
 */
package com.velmelin.application22.controls.adapters;

import android.content.Context;
import android.database.DataSetObserver;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.velmelin.application22.R;

// Supplies the rows of the sort dialog opened when clicking the 'Sort by' button
public class SortDialogAdapter implements ListAdapter
{
	/**
	 * One row per sort label. Each row's arrows sort by the value at the same index in
	 * listModel.values, so labels and values must line up.
	 */
	final DynamicListControl owner;
	LayoutInflater inflater;
	
	public SortDialogAdapter(DynamicListControl owner)
	{
		this.owner = owner;
		inflater = (LayoutInflater)owner.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}
	
	@Override
	public int getCount() 
	{
		// Zero labels give an empty dialog with only its title.
		return owner.listModel.labels.size();
	}

	@Override
	public Object getItem(int position) 
	{
		return owner.listModel.labels.get(position);
	}

	@Override
	public long getItemId(int position) 
	{
		// Every row shares id 0, which matches hasStableIds returning false.
		return 0;
	}

	@Override
	public int getItemViewType(int position) 
	{
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) 
	{
		TextView textView;
		ImageButton btnAsc, btnDsc;

		// A fresh row is inflated on every call and convertView is ignored, so each row's
		// listeners always hold that row's own position.
		convertView = inflater.inflate(R.layout.sortdialogitem, parent, false);
		textView = (TextView)convertView.findViewById(R.id.sortvalue);
		textView.setText(owner.listModel.labels.get(position));
		
		btnAsc = (ImageButton)convertView.findViewById(R.id.buttonasc);
		btnAsc.setOnClickListener(new SortAscendingListener(this, position));
		
		btnDsc = (ImageButton)convertView.findViewById(R.id.buttondesc);
		btnDsc.setOnClickListener(new SortDescendingListener(this, position));
		
		return convertView;
	}

	@Override
	public int getViewTypeCount() 
	{
		return 1;
	}

	@Override
	public boolean hasStableIds() 
	{
		return false;
	}

	@Override
	public boolean isEmpty() 
	{
		// Reports non-empty even with no labels, while getCount then returns 0.
		return false;
	}

	/**
	 * Registered observers are dropped, so the dialog's list is never told when labels change.
	 */
	@Override
	public void registerDataSetObserver(DataSetObserver observer) 
	{
	}

	@Override
	public void unregisterDataSetObserver(DataSetObserver observer) 
	{
	}

	@Override
	public boolean areAllItemsEnabled() 
	{
		return true;
	}

	@Override
	public boolean isEnabled(int position) 
	{
		return true;
	}
}
