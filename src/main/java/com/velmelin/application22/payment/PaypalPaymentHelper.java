/*
 * Starts a single PayPal payment and reacts to its result. startPayment remembers the request in a
 * static field and sets up checkoutService for either the platform account or the request's own
 * appId. It then fills simplePayment with the merchant, memo, receiver, amount and one item, and
 * launches the returned intent with DialogController.PAYMENT_REQUEST. handleResult reads the
 * remembered request to choose between its successAction and a default alert, so it must only run
 * after startPayment. Each new start overwrites the stored request, so only one payment is tracked
 * at a time.
 */
package com.velmelin.application22.payment;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.util.Log;

import com.velmelin.application22.R;
import com.velmelin.application22.model.AppUtils;
import com.velmelin.application22.model.DialogController;
import com.paypal.android.MEP.d;
import com.paypal.android.MEP.h;
import com.paypal.android.MEP.i;
import com.paypal.android.MEP.j;

import java.math.BigDecimal;
import java.util.Arrays;
import java.util.Locale;

/**
 * Helper to easen the usage of the Paypal payment API.
 */
public class PaypalPaymentHelper {

    /**
     * Used to keep track of the current payment.
     */
    private static PaymentRequest pendingRequest = null;

    /**
     * Launch a payment with Paypal.
     *
     * @param activity the current activity.
     * @param request the payment request specifications.
     */
    public static void startPayment(Activity activity, PaymentRequest request) {
        // Stored before anything is parsed, so even a start that fails on a bad price replaces the
        // previously pending request.
        pendingRequest = request;

        // the amounts are parsed from strings, so a bad price value throws a
        // NumberFormatException that is reported to the user below
        try {
            d.a();

            d checkoutService = null;

            // pay to the platform's account when requested
            if (request.usePlatformAccount) {
                // The app id chosen here and the receiver email chosen below both follow
                // usePlatformAccount, so the request must fill the matching pair of fields.
                checkoutService = d.a(activity, "YOUR_PAYPAL_APP_ID", 0);
            } else {
                checkoutService = d.a(activity, request.appId, 1);
            }
            // Changes the language only when the device locale is missing from the supported list.
            setLanguage(checkoutService);
            checkoutService.b(true);
            checkoutService.c(false);

            // prepare a simple payment
            j simplePayment = new j();
            simplePayment.d(request.merchantName);
            simplePayment.a(request.memo);
            if (request.usePlatformAccount) {
                simplePayment.b(request.platformReceiverEmail);
            } else {
                simplePayment.b(request.receiverEmail);
            }
            // The amount string is parsed here first: "9.99" is accepted, while "9,99" or an empty
            // string throws NumberFormatException before any intent is built.
            simplePayment.a(new BigDecimal(request.amount));
            simplePayment.a(0);
            if (!request.returnUrl.equals("") && !request.returnUrl.equals("http://")) {
                simplePayment.e(request.returnUrl);
            }
            // The invoice number is passed on only when it is non-empty.
            if (!request.invoiceNumber.equals("")) {
                simplePayment.c(request.invoiceNumber);
            }

            h paymentAdvDetails = new h();
            paymentAdvDetails.b(new BigDecimal("0" /* no tax */));
            i item = new i();
            item.a(request.itemName);
            item.b(request.itemDescription);
            // These BigDecimals use the same amount string already parsed above, so they cannot
            // fail where the first one passed.
            item.a(new BigDecimal(request.amount));
            item.b(new BigDecimal(request.amount));
            item.a(1);

            paymentAdvDetails.c().add(item);
            simplePayment.a(paymentAdvDetails);

            Intent paypalIntent = d.a().a(simplePayment, activity);
            // call startActivityForResult(), and wait for the payment to
            // complete
            activity.startActivityForResult(paypalIntent, DialogController.PAYMENT_REQUEST);

        } catch (NumberFormatException e) {
            Log.e("AppForge", "Number format exception - check payment price value.");
            e.printStackTrace();

            // show an error message
            AlertDialog alertDialog = new AlertDialog.Builder(activity).create();
            alertDialog.setTitle(R.string.paymentconfigerror);
            alertDialog.setMessage(activity.getString(R.string.paymentconfigerrorinfo));
            alertDialog.setButton("OK", new PaymentConfigErrorListener());
            alertDialog.show();
        }
    }

    /**
     * React to a payment response.
     *
     * @param activity the current activity.
     * @param resultCode the response code.
     * @param data the full response data.
     */
    public static void handleResult(Activity activity, int resultCode, Intent data) {
        // Result codes other than the three below are ignored without any message.
        switch (resultCode) {
            case Activity.RESULT_OK:
                // The payment succeeded
                Log.d("AppForge", "Paypal payment successful");

                // pendingRequest is only set by startPayment, so this branch needs a payment to
                // have been started first.
                if (!pendingRequest.successAction.equals("")) {
                    // do a special action after the payment is completed
                    AppUtils.getGlobalState(activity).getSettings().performAction(activity,
                            pendingRequest.successAction, null, null, null);
                } else {
                    // by default, simply show a message on screen
                    AlertDialog alertDialog = new AlertDialog.Builder(activity).create();
                    alertDialog.setTitle(R.string.paypalpaymentsuccess);
                    alertDialog.setMessage(activity.getString(R.string.paypalpaymentsuccessinfo));
                    alertDialog.setButton("OK", new PaymentSuccessListener());
                    alertDialog.show();
                }
                break;
            case Activity.RESULT_CANCELED:
                // The payment was canceled
                Log.d("AppForge", "Paypal payment cancelled");
                // A cancelled payment is only logged: no dialog is shown and pendingRequest is
                // kept.
                break;
            case 2:
                // The payment failed
                Log.e("AppForge", "Paypal payment failure.");

                AlertDialog alertDialog = new AlertDialog.Builder(activity).create();
                alertDialog.setTitle(R.string.paypalpaymenterror);
                // data must be non-null here, because the error text is read from its extra.
                String errorMessage = data.getStringExtra("com.paypal.android.ERROR_MESSAGE");
                alertDialog.setMessage(errorMessage);
                alertDialog.setButton("OK", new PaymentFailureListener());
                alertDialog.show();
                break;
        }
    }

    /**
     * Set the display language to one that is supported by Paypal. Falls back to English when
     * the current Android locale is not supported.
     *
     * @param checkoutService the Paypal checkout service.
     */
    public static void setLanguage(d checkoutService) {
        // Codes are language_region pairs compared with Locale.toString(), so the match is exact.
        // "fr_FR" keeps the device language, while a region-less "fr" or an unlisted "fr_LU"
        // switches to en_US.
        String[] supportedLanguages = new String[] {
                "zh_HK", "zh_TW", "nl_BE", "nl_NL", "en_AU", "en_BE", "en_CA", "en_FR", "en_DE",
                "en_GB", "en_HK", "en_IN", "en_JP", "en_MX", "en_NL", "en_PL", "en_SG", "en_ES",
                "en_CH", "en_TW", "en_US", "fr_BE", "fr_CA", "fr_FR", "fr_CH", "de_AT", "de_DE",
                "de_CH", "it_IT", "ja_JP", "es_AR", "es_MX", "es_ES", "pl_PL", "pt_BR" };

        // we default display language to english as default
        String localecode = Locale.getDefault().toString();

        // When the locale is in the list, no language is set here.
        if (!Arrays.asList(supportedLanguages).contains(localecode)) {
            Log.v("AppForge", "Paypal: defaulting display language to english as locale "
                    + localecode + " is not supported");
            checkoutService.a("en_US");
        }
    }
}
