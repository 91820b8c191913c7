/*
 * Opens the new-message screen when a message row is tapped, passing the current state id, the
 * tapped message's subject as the title and an empty message body.
 */
package com.velmelin.application22.activities;

import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;

import com.velmelin.application22.model.ContactMessage;

class ContactItemClickListener implements AdapterView.OnItemClickListener
{
	final ContactActivity activity;
	
	ContactItemClickListener(ContactActivity activity)
	{
		super();
		this.activity = activity;
	}
	
	public void onItemClick(AdapterView<?> adapterView, View view, int index, long rowId)
	{
		ContactMessage message = (ContactMessage)adapterView.getItemAtPosition(index);
		Log.v("MakeMeDroid", "Launching new message activity");
		
		// Start the activity
		Intent intent = new Intent(this.activity, ContactTabNewMsgActivity.class);
	       
		intent.putExtra("stateid", this.activity.currentState.id);
		intent.putExtra("title", message.subject);
		intent.putExtra("message", "");
		intent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
		// Request code 0 sends the result back to the contact activity, the same code the
		// new-message button uses.
		this.activity.startActivityForResult(intent, 0);
	}
}
