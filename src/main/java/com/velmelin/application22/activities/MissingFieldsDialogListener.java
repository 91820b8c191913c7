/*
 * OK handler for the missing-fields alert; its click does nothing beyond the dialog's own
 * dismissal, so the user stays on the form.
 */
package com.velmelin.application22.activities;

import android.content.DialogInterface;

class MissingFieldsDialogListener implements DialogInterface.OnClickListener {

    final ContactTabSendClickListener parent;

    MissingFieldsDialogListener(ContactTabSendClickListener clickListener) {
        parent = clickListener;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
    }
}
