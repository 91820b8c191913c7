/*
 * Sends the SMS described by the owner's smsInfo when any dialog button is pressed. Number and
 * message are read at click time, so later changes to smsInfo are used.
 */
package com.velmelin.application22.model;

import android.content.DialogInterface;
import android.telephony.gsm.SmsManager;

/**
 * Listener that sends an SMS on click.
 *
 */
class SendSmsClickListener implements DialogInterface.OnClickListener {

    final DialogController owner;
    
    SendSmsClickListener(DialogController owner) {
        this.owner = owner;
    }
    
    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Send the SMS.
        String phoneNumber = owner.smsInfo.number;
        String text = owner.smsInfo.message;
        System.out.println("Message = " + text);
        System.out.println("Sending SMS state " + owner.smsInfo.state);
        try {
            SmsManager smsManager = SmsManager.getDefault();
            // Null sent and delivery intents mean no status callback arrives; any exception is
            // printed and swallowed.
            smsManager.sendTextMessage(phoneNumber, null, text, null, null);
        }
        catch (Exception ex) {
            ex.printStackTrace();
        }
    }
}
