/*
 * Closes the dialog with dismiss whatever button was pressed, so a cancel listener on it stays
 * silent; the owner is held only.
 */
package com.velmelin.application22.model;

import android.content.DialogInterface;

/**
 * Dialog listener that dismisses the dialog on click.
 *
 */
class DismissDialogListener6 implements DialogInterface.OnClickListener {

    final DialogController owner;
    
    
    DismissDialogListener6(DialogController owner) {
        this.owner = owner;
    }
    
    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
