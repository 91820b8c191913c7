package com.velmelin.application22.controls;

import android.content.DialogInterface;

/**
 * Click para auth cancel
 */
class AuthCancelListener implements DialogInterface.OnClickListener
{	
    final MMDCompoundWebView.MMDWebViewClient client;
    
    /**
     * Constructor
     * @param webViewClient
     * 	Objeto de webview client
     */
    AuthCancelListener(MMDCompoundWebView.MMDWebViewClient webViewClient)
    {
    	client = webViewClient;
    }

	@Override
	public void onClick(DialogInterface arg0, int arg1)
	{
		// Does nothing; this listener holds no auth handler, so the request is not answered from
		// here.
		;
	}
}
