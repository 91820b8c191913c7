/*
 * Closes the default success alert, which handleResult shows only when the pending request has an
 * empty successAction.
 */
package com.velmelin.application22.payment;

import android.content.DialogInterface;

/**
 * Handles the click on a Ok button on a successful payment message.
 */
final class PaymentSuccessListener implements DialogInterface.OnClickListener {
    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
