/*
 * Places a phone call to the number given to the constructor when any dialog button is pressed,
 * using the stored context; the button index is ignored.
 */
package com.velmelin.application22.model;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

/**
 * Listener used to call a number. This listener will
 * make the call on click.
 *
 */
class CallNumberClickListener implements DialogInterface.OnClickListener {

    final DialogController owner;
    final String number;
    final Context context;
    
    CallNumberClickListener(DialogController owner, String number, Context context) {
        this.owner = owner;
        this.number = number;
        this.context = context;
    }
    
    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Dial phone
        System.out.println("Making call to number " + number);
        try {
            // ACTION_CALL dials at once without a confirmation screen and needs the CALL_PHONE
            // permission; any failure is printed and swallowed, so the click never throws.
            context.startActivity(
                new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + number))
            );
        }
        catch (Exception ex) {
            ex.printStackTrace();
        }
    }
}
