package com.velmelin.application22.controls;

import android.content.DialogInterface;
import android.view.View;
import android.webkit.HttpAuthHandler;
import android.widget.EditText;

import com.velmelin.application22.R;

/**
 * On click para auth ok
 */
class AuthLoginListener implements DialogInterface.OnClickListener
{	
	final MMDCompoundWebView.MMDWebViewClient client;
	final View view;
	final HttpAuthHandler handler;
	
	/**
	 * Constructor
	 * @param webViewClient
	 * 	Objeto de webview client
	 * @param view
	 * 	view
	 * @param handler
	 * 	Handler de autenticación
	 */
	AuthLoginListener(MMDCompoundWebView.MMDWebViewClient webViewClient, View view, HttpAuthHandler
			handler)
	{
		client = webViewClient;
		this.view = view;
		this.handler = handler;
	}

	@Override
	public void onClick(DialogInterface arg0, int arg1)
	{
		// The view must be the dialog layout containing R.id.login and R.id.password. Empty fields
		// are sent as empty strings.
		EditText login = (EditText)view.findViewById(R.id.login);
		EditText password = (EditText)view.findViewById(R.id.password);
		handler.proceed(login.getText().toString(),
				password.getText().toString());
	}
}
