package com.velmelin.application22.model;

import android.content.DialogInterface;

/**
 * Dialog listener that cancels the dialog on click.
 *
 */
class CancelDialogListener implements DialogInterface.OnClickListener {

    final DialogController owner;
    
    CancelDialogListener(DialogController owner) {
        this.owner = owner;
    }
    
    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Cancel dialog
        dialog.cancel();
    }
}
