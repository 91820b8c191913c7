/*
 * Stand-in for the PayPal Mobile Payments Library (a billing service, not rebuilt here): the checkout
 * screen. It answers unpaid (result code 2 with an error message); only a test's own call of
 * answerPaid(true) makes it answer paid.
 */
package com.paypal.android.MEP;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

public class PayPalActivity extends Activity {
	private static boolean paid = false;

	/** For tests only. */
	public static void answerPaid(boolean value) {
		paid = value;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (paid) {
			setResult(RESULT_OK);
		} else {
			setResult(2, new Intent().putExtra("com.paypal.android.ERROR_MESSAGE",
					"The payment of " + getIntent().getStringExtra("amount") + " was not made."));
		}
		finish();
	}
}
