/*
 * Closes the alert that PaypalPaymentHelper.handleResult shows for result code 2; nothing is
 * retried or undone.
 */
package com.velmelin.application22.payment;

import android.content.DialogInterface;

/**
 * Handles the click on a Ok button on a failed payment message.
 */
final class PaymentFailureListener implements DialogInterface.OnClickListener {
    @Override
    public void onClick(DialogInterface dialog, int which) {
        // dismiss the dialog -- payment was not successful
        dialog.dismiss();
    }
}
