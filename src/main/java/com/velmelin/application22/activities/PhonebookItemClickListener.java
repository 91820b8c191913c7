/*
 * Opens the detail screen for a tapped phonebook row: it reads the Contact at that position,
 * stores it in the global state through setActions, and starts the detail activity with the
 * phonebook state's id.
 */
package com.velmelin.application22.activities;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.velmelin.application22.model.AppUtils;
import com.velmelin.application22.model.Contact;
import com.velmelin.application22.model.GlobalState;

class PhonebookItemClickListener implements AdapterView.OnItemClickListener {
    final PhonebookActivity activity;

    PhonebookItemClickListener(PhonebookActivity activity){
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
		GlobalState globalState = AppUtils.getGlobalState(activity);
		ListView list = (ListView) arg0;
		Contact contact = (Contact) (list.getItemAtPosition(arg2));
		Intent newIntent = new Intent(activity, PhonebookDetailActivity.class);
		newIntent.putExtra("stateid",activity.phonebookState.id);
		// FLAG_ACTIVITY_NO_ANIMATION suppresses the transition animation.
		newIntent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
		// The contact is handed over through global state rather than as an intent extra; only the
		// state id rides on the intent.
		globalState.setActions(contact);
		activity.startActivity(newIntent);
	}

}
