/*
 * Handles a tap on a contact row's call button by finding that row's contact and opening the phone
 * dialer with its number, preferring the mobile number.
 */
package com.velmelin.application22.activities;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.ListView;

import com.velmelin.application22.R;
import com.velmelin.application22.model.Contact;

class ContactCallClickListener implements View.OnClickListener{
	final ContactListAdapter adapter;
    ContactCallClickListener(ContactListAdapter adapter){
		this.adapter = adapter;
	}
	
	@Override
	public void onClick(View view) {
	    ListView list = (ListView) adapter.activity.findViewById(R.id.list);
	    View v = (View) view.getParent();
	    // The button's parent is located in the list, and the resulting adapter position indexes
	    // the adapter's contact list.
	    int position = list.getPositionForView(v);
	    Contact c = adapter.contacts.get(position);
	    
	    // An empty mobile number falls back to the landline; the adapter wires this listener only
	    // when at least one of the two is set.
	    String phone = "";
	    if (c.mobilePhone.length() != 0) {
	    	phone = c.mobilePhone;
	    }else{
	    	phone = c.phone;
	    }
	    
	    System.out.println("Making call to number " + phone);
	    
	    // ACTION_DIAL only fills in the dialer without calling; any failure to start it is printed
	    // and the tap is otherwise ignored.
	    try{
		    Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse(
		          "tel:" + phone));
		    adapter.activity.startActivity(intent);
	    }catch (Exception e){e.printStackTrace();}
	    
	}
}
