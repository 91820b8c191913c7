/*
 * List adapter for contact messages that reuses recycled row views, inflates a new row only when
 * none is given, and hands each row with its message to the activity's bindView for filling.
 */
package com.velmelin.application22.activities;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import com.velmelin.application22.R;
import com.velmelin.application22.model.ContactMessage;

import java.util.ArrayList;

class ContactMessageAdapter extends ArrayAdapter<ContactMessage>
{
	final ContactActivity activity;
	private ArrayList<ContactMessage> messages;
	
	public ContactMessageAdapter(final ContactActivity activity, Context context, int layoutId, ArrayList<ContactMessage> messages)
	{
		super(context, layoutId, messages);
		this.activity = activity;
		// Kept so getView can read items by position from the same list given to the superclass.
		this.messages = messages;
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		View view = convertView;
	
		//If no fresh view available, inflate
		if (view == null)
		{
			LayoutInflater layoutInflater = (LayoutInflater)this.activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			// Inflating with a null parent means layout parameters from the row's root element are
			// not applied.
			view = layoutInflater.inflate(R.layout.contactmessageitem, null);
		}
		
		//Get the message from the array
		ContactMessage message = this.messages.get(position);
		
		//Bind the view with the message
		this.activity.bindView(view, message);
		
		//Set the padding of the view
		view.setPadding(5, 5, 5, 5);
		
		return view;
	}
}
