/*
 * Builds each row of the phonebook list from a Contact: a combined name line, a company and job
 * line, a picture, the preferred phone number, the email address, and call and email buttons.
 * Views for empty fields are collapsed to zero height, and the buttons get click listeners only
 * when there is a number to call or an address to mail. Those listeners reach back into this
 * adapter for the owning activity and the contact list to find the tapped row.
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
import com.velmelin.application22.model.Contact;

import java.util.ArrayList;

class ContactListAdapter extends ArrayAdapter<Contact> {
	/**
	 * Owning screen; supplies the inflater service here and lets the click listeners find the list
	 * view and start activities.
	 */
	final PhonebookActivity activity;
	/**
	 * Kept alongside the ArrayAdapter's own storage so getView and the click listeners can index
	 * contacts by row position.
	 */
	ArrayList<Contact> contacts;
	
    public ContactListAdapter(PhonebookActivity activity, Context c, int resId, ArrayList contacts) {
          super(c, resId, contacts);
          this.activity = activity;
          this.contacts = contacts;
    }
    
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		View v;
  
        LayoutInflater vi;
        vi = (LayoutInflater)activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        v = vi.inflate(R.layout.phonebookitem, null);
       
        Contact contact = contacts.get(position);

        if (contact != null) {
               
        	// Joins names as 'last, first'; the separator appears only when both parts are
        	// non-empty, so lastName 'Doe' with an empty firstName gives 'Doe'.
        	String name = contact.lastName;
        	if (contact.lastName.length() != 0 && contact.firstName.length() != 0) {
        		name = name + ", ";
        	}
        	name = name + contact.firstName;
        	
        	// Same rule for company and job title, so 'Acme' and 'Engineer' give 'Acme, Engineer'.
        	String company = contact.company;
        	if (contact.company.length() != 0 && contact.jobTitle.length() != 0) {
        		company = company + ", ";
        	}
        	company = company + contact.jobTitle;
        	
        	TextView nameView = (TextView) v.findViewById(R.id.name);
        	nameView.setText(name);
            TextView companyView = (TextView) v.findViewById(R.id.company);
            
            // With neither field set, the company line is collapsed rather than shown blank.
            if (contact.company.length() == 0 && contact.jobTitle.length() == 0) {
            	companyView.setMaxHeight(0);
            }else{
            	companyView.setText(company);
            }
                        
            ImageView image = (ImageView) v.findViewById(R.id.picture);
            // A picture is loaded only when a path is given; otherwise the image view is left as
            // inflated.
            if (contact.picture.length() != 0) {
	            AppUtils.loadImage(v.getContext(), contact.picture, image, true);
            }

            
            TextView phoneView = (TextView) v.findViewById(R.id.mobilephone);
            ImageView phoneIcon = (ImageView) v.findViewById(R.id.callpic);
            // Shows the mobile number when present, else the landline; with neither, the number
            // text and its icon are collapsed.
            if (contact.mobilePhone.length() == 0 && contact.phone.length() == 0) {
            	phoneView.setHeight(0);
            	phoneIcon.setMaxHeight(0);
            }else if(contact.mobilePhone.length() != 0){
            	phoneView.setText(contact.mobilePhone);
            }else{
            	phoneView.setText(contact.phone);
            }
            
            TextView emailView = (TextView) v.findViewById(R.id.email);
            ImageView emailIcon = (ImageView) v.findViewById(R.id.emailpic);
            // The email line and its icon collapse when the contact has no address.
            if (contact.email.length() == 0) {
            	emailView.setHeight(0);
            	emailIcon.setMaxHeight(0);
            }else{
            	emailView.setText(contact.email);
            }
            
            
            ImageView callButton = (ImageView)v.findViewById(R.id.call);
            // The call button gets a listener only when a number exists, so
            // ContactCallClickListener never handles a contact with both numbers empty.
            if (contact.mobilePhone.length() == 0 && contact.phone.length() == 0) {
            	callButton.setMaxHeight(0);
            }else{
            	callButton.setOnClickListener(new ContactCallClickListener(this));
            }
            
            ImageView emailButton = (ImageView)v.findViewById(R.id.sms);
            // Likewise, the email button is wired only for contacts with an address.
            if (contact.email.length() == 0) {
            	emailButton.setMaxHeight(0);
            }else{
            	emailButton.setOnClickListener(new ContactEmailClickListener(this));
            }
            
            

        }
        return v;
	}
	
}
