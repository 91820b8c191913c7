/*
 * Stand-in for the PayPal Mobile Payments Library (a billing service, not rebuilt here): the invoice of a payment.
 */
package com.paypal.android.MEP;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public class h {
	BigDecimal tax;
	private final List<i> items = new ArrayList<i>();

	public void b(BigDecimal tax) {
		this.tax = tax;
	}

	/** The invoice's items. */
	public List<i> c() {
		return items;
	}
}
