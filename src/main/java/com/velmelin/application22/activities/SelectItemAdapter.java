/*
 * Fills rows of a selection list with an item's icon, label and description, reusing recycled rows
 * and inflating a new one only when none is given.
 */
package com.velmelin.application22.activities;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.velmelin.application22.R;
import com.velmelin.application22.model.AppUtils;
import com.velmelin.application22.model.SelectableItem;

import java.util.ArrayList;

class SelectItemAdapter extends ArrayAdapter<SelectableItem>
{
	final SelectItemActivity activity;
	private ArrayList<SelectableItem> items;
	
	public SelectItemAdapter(final SelectItemActivity activity, Context context, int textViewResourceId, ArrayList<SelectableItem> selectList)
	{
	        super(context, textViewResourceId, selectList);
	        this.activity = activity;
	        // Rows are read from this list by position; it is the list given to the superclass.
	        this.items = selectList;
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
	        View v = convertView;
	        
	        if (v == null)
	        {
	                LayoutInflater vi = (LayoutInflater)this.activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	                v = vi.inflate(R.layout.selectitemlistitem, null);
	        }
	        
	        SelectableItem selItem = this.items.get(position);
	        
	        ImageView iconView = (ImageView)v.findViewById(R.id.itemicon);
	       
	        // An empty icon URL clears the image so a recycled row does not keep the previous
	        // item's icon; otherwise loading goes to AppUtils.loadImage.
	        if (selItem.iconUrl.equals(""))
	        {
	        	iconView.setImageDrawable(null);
	        }
	        else
	        {
	        	AppUtils.loadImage(this.activity, selItem.iconUrl, iconView, false);
	        }

	       	if (selItem != null)
	       	{
	        	TextView titleTextView = (TextView)v.findViewById(R.id.listitemtitle);
	        	TextView textTextView = (TextView)v.findViewById(R.id.listitemtext);
	        	
	        	titleTextView.setText(selItem.label);
	        	textTextView.setText(selItem.description);
	       	}
	       	
			// Padding of 5 pixels on each side is applied on every bind, to recycled and new rows
			// alike.
			v.setPadding(5, 5, 5, 5);
	        
	        return v;
	}
}
