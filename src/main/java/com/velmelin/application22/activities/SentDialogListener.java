/*
 * OK handler for the request-sent alert from SendMessageTask: it closes the dialog and finishes
 * the activity the message was composed in.
 */
package com.velmelin.application22.activities;

import android.content.DialogInterface;

class SentDialogListener implements DialogInterface.OnClickListener {

    final SendMessageTask task;

    SentDialogListener(SendMessageTask mcfdResponseTask) {
        this.task = mcfdResponseTask;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.cancel();
        task.activity.finish();
    }
}
