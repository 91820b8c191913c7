/*
 * Stand-in for the PayPal Mobile Payments Library (a billing service, not rebuilt here): a payment.
 */
package com.paypal.android.MEP;

import java.math.BigDecimal;

public class j {
	String merchant = "", memo = "", recipient = "", ipnUrl = "", invoice = "";
	BigDecimal subtotal;
	int type;
	h details;

	public void d(String merchant) {
		this.merchant = merchant;
	}

	public void a(String memo) {
		this.memo = memo;
	}

	public void b(String recipient) {
		this.recipient = recipient;
	}

	public void a(BigDecimal subtotal) {
		this.subtotal = subtotal;
	}

	public void a(int type) {
		this.type = type;
	}

	public void e(String ipnUrl) {
		this.ipnUrl = ipnUrl;
	}

	public void c(String invoice) {
		this.invoice = invoice;
	}

	public void a(h details) {
		this.details = details;
	}
}
