/*
 * Send button handler for the new-message tab. It checks that both the message body and the title
 * are filled in. Only then does it show a progress dialog and call the activity's fetchReplyData.
 */
package com.velmelin.application22.activities;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.view.View;
import android.widget.TextView;

import com.velmelin.application22.R;

class ContactTabSendClickListener implements View.OnClickListener {

    final ContactTabNewMsgActivity activity;

    ContactTabSendClickListener(ContactTabNewMsgActivity contactActivity) {
        activity = contactActivity;
    }

    @Override
    public void onClick(View v) {
        TextView text = (TextView) activity.findViewById(R.id.input);
        TextView title = (TextView) activity.findViewById(R.id.inputtitle);

        // An empty body or an empty title shows the missing-fields alert and returns before any
        // request; whitespace-only text has a nonzero length and passes.
        if (text.getText().length() == 0 || title.getText().length() == 0) {
            AlertDialog alertDialog = new AlertDialog.Builder(activity).create();
            alertDialog.setTitle(R.string.missing_fields);
            alertDialog.setMessage(activity.getString(R.string.fill_in_all_fields_before_sending));
            alertDialog.setButton("OK", new MissingFieldsDialogListener(this));
            alertDialog.show();
            return;
        }
        // Kept on the activity so SendMessageTask.showResult can cancel it once a result arrives;
        // it is indeterminate and the user cannot cancel it.
        activity.progressDialog = ProgressDialog.show(activity, "",
                activity.getString(R.string.sending_request_please_wait), true, false);

        activity.fetchReplyData();
    }
}
