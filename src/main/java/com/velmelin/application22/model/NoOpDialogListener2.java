/*
 * Accepts any button index and leaves both the dialog and its DialogController owner as they were.
 */
package com.velmelin.application22.model;

import android.content.DialogInterface;

/**
 * Dialog listener that does nothing on click.
 *
 */
class NoOpDialogListener2 implements DialogInterface.OnClickListener {

    final DialogController owner;
    
    NoOpDialogListener2(DialogController owner) {
        this.owner = owner;
    }
    
    @Override
    public void onClick(DialogInterface dialog, int which) {
        
    }
}
