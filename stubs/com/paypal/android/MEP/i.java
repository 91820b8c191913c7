/*
 * Stand-in for the PayPal Mobile Payments Library (a billing service, not rebuilt here): an invoice item.
 */
package com.paypal.android.MEP;

import java.math.BigDecimal;

public class i {
	String name = "", id = "";
	BigDecimal total, price;
	int quantity;

	public void a(String name) {
		this.name = name;
	}

	public void b(String id) {
		this.id = id;
	}

	public void a(BigDecimal total) {
		this.total = total;
	}

	public void b(BigDecimal price) {
		this.price = price;
	}

	public void a(int quantity) {
		this.quantity = quantity;
	}
}
