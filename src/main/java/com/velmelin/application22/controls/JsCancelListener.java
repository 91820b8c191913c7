package com.velmelin.application22.controls;

import android.content.DialogInterface;
import android.webkit.JsResult;

/**
 * Click handler de Cancelar de Javascript
 */
class JsCancelListener implements DialogInterface.OnClickListener, DialogInterface.OnCancelListener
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
	JsCancelListener(CustomChromeClient chromeClient, JsResult result)
	{
		owner = chromeClient;
		this.result = result;
	}

	@Override
	public void onClick(DialogInterface arg0, int arg1)
	{
		// Resolves the pending confirm as cancelled, so window.confirm returns false in the page.
		result.cancel();
	}

	@Override
	public void onCancel(DialogInterface dialog)
	{
		// Back closes the dialog as Cancel does.
		result.cancel();
	}
}
