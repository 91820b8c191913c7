/*
 * OK handler for the send-failure alert from SendMessageTask: it closes the dialog, then finishes
 * the activity the message was composed in.
 */
package com.velmelin.application22.activities;

import android.content.DialogInterface;

class ErrorDialogListener implements DialogInterface.OnClickListener {

    final SendMessageTask task;

    ErrorDialogListener(SendMessageTask mcfdResponseTask) {
        this.task = mcfdResponseTask;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.cancel();
        task.activity.finish();
    }
}
