/*
 * Serializable holder for the subject, body and optional note being shared.
 */
package com.velmelin.application22.social;

import java.io.Serializable;

public class ShareData implements Serializable {
	public String subject = "";
	public String body = "";
	public String note = "";
}
