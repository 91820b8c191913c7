/*
 * Supplies the dropdown control's entries to a spinner, one TextView for each string in
 * dropdownModel.options, read from the control on every call. All rows have one view type and id
 * 0, every row is enabled, and observers are ignored.
 */
package com.velmelin.application22.controls.adapters;

import android.content.Context;
import android.database.DataSetObserver;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.velmelin.application22.R;

// Adapts entries for the spinner control
class SpinnerEntryAdapter implements ListAdapter
{
	final DropdownControl control;
	
	SpinnerEntryAdapter(DropdownControl control)
	{
		this.control = control;
	}

	@Override
	public int getCount() 
	{
		return control.dropdownModel.options.size();
	}

	@Override
	public Object getItem(int position) 
	{
		return control.dropdownModel.options.get(position);
	}

	@Override
	public long getItemId(int position) 
	{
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
		// The inflater is looked up on every call, and convertView is never reused, so each call
		// creates a new TextView.
		LayoutInflater inflater = (LayoutInflater)control.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		TextView textView = (TextView)inflater.inflate(R.layout.spinnerentry, parent, false);
		textView.setText(control.dropdownModel.options.get(position));
		
		return textView;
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
		// Unlike SortDialogAdapter, emptiness here follows the options count.
		return control.dropdownModel.options.size() == 0;
	}

	/**
	 * Observers are dropped, so the spinner is never told when the options change.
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
