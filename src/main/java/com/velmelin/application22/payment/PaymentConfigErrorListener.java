/*
 * Only dismisses the alert, which PaypalPaymentHelper shows when the price string cannot be
 * parsed; no payment has been started at that point.
 */
package com.velmelin.application22.payment;

import android.content.DialogInterface;

/**
 * Handles the click on a Ok button on a payment error message about the configuration of the
 * payment.
 */
final class PaymentConfigErrorListener implements DialogInterface.OnClickListener {
    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
