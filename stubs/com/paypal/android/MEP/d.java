/*
 * Stand-in for the PayPal Mobile Payments Library (a billing service, not rebuilt here): the checkout
 * service, under the library's own obfuscated names. Its checkout (PayPalActivity) answers
 * unpaid.
 */
package com.paypal.android.MEP;

import android.content.Context;
import android.content.Intent;

public class d {
	private static d instance;
	String appId = "";
	int environment;
	String language = "";
	boolean b;
	boolean c;

	/** The service set up last. */
	public static d a() {
		if (instance == null)
			instance = new d();
		return instance;
	}

	/** Sets the service up for an application id and environment (0 sandbox, 1 live). */
	public static d a(Context context, String appId, int environment) {
		d service = a();
		service.appId = appId;
		service.environment = environment;
		return service;
	}

	public void b(boolean value) {
		b = value;
	}

	public void c(boolean value) {
		c = value;
	}

	/** The language of the checkout screens. */
	public void a(String language) {
		this.language = language;
	}

	/** The checkout of a payment, to start for a result. */
	public Intent a(j payment, Context context) {
		return new Intent(context, PayPalActivity.class)
			.putExtra("recipient", payment.recipient)
			.putExtra("amount", payment.subtotal == null ? "" : payment.subtotal.toPlainString());
	}
}
