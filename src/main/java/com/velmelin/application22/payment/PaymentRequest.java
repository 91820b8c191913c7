/*
 * A plain holder of a payment's details, filled field by field by its users; it has no behaviour
 * of its own.
 */
package com.velmelin.application22.payment;

/**
 * What a payment asks PayPal for: the price and item, to whom it is paid (the app owner's
 * account, or the platform's), and the action that runs once it is paid.
 */
public class PaymentRequest {
	/**
	 * Every string starts empty rather than null, and the platform account stays off unless it is
	 * set.
	 */
	public boolean usePlatformAccount = false;
	public String appId = "";
	public String merchantName = "";
	public String receiverEmail = "";
	public String platformReceiverEmail = "";
	public String amount = "";
	public String itemName = "";
	public String itemDescription = "";
	public String memo = "";
	public String invoiceNumber = "";
	public String returnUrl = "";
	public String successAction = "";
}
