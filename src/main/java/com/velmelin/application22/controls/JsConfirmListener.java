package com.velmelin.application22.controls;

import android.content.DialogInterface;
import android.webkit.JsResult;

/**
 * Click handler de OK - Confirmar de Javascript
 */
class JsConfirmListener implements DialogInterface.OnClickListener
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
	JsConfirmListener(CustomChromeClient chromeClient, JsResult result)
	{
		owner = chromeClient;
		this.result = result;
	}

	@Override
	public void onClick(DialogInterface arg0, int arg1)
	{
		// Resolves the pending confirm as accepted, so window.confirm returns true in the page.
		result.confirm();
	}
}
