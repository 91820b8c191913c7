package com.velmelin.application22.controls;

import android.content.DialogInterface;
import android.webkit.JsResult;

/**
 * Click handler de OK - Alerta de Javascript
 */
class JsAlertListener implements DialogInterface.OnClickListener
{	
	final CustomChromeClient owner;
	final JsResult result;
	
	/**
	 * Constructor
	 * @param chromeClient
	 * 	Chrome client
	 * @param result
	 * 	Result
	 */
	JsAlertListener(CustomChromeClient chromeClient, JsResult result)
	{
		owner = chromeClient;
		this.result = result;
	}

	@Override
	public void onClick(DialogInterface arg0, int arg1)
	{
		// Confirming is what releases the page script blocked on window.alert.
		result.confirm();
	}
}
