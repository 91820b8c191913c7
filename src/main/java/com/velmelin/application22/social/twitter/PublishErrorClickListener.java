/*
 * Handles the error dialog's single button: it closes the dialog and finishes TwitterActivity,
 * ending the share flow.
 */
package com.velmelin.application22.social.twitter;

import android.content.DialogInterface;

class PublishErrorClickListener implements DialogInterface.OnClickListener {

    final PublishErrorDialog errorDialog;

    PublishErrorClickListener(PublishErrorDialog errorDialog) {
        this.errorDialog = errorDialog;
    }

    @Override
    public void onClick(DialogInterface dialog, int id) {
        dialog.dismiss();
        errorDialog.activity.finishFlow();
    }
}
