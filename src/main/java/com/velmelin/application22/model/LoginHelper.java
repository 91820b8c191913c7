/*
 * Starts login checks and stores the accepted login in shared preferences. Both start methods show
 * loginDialog, non-cancelable, before executing their task, because the task's onProgressUpdate
 * cancels that shared dialog. A second start before the first task reports replaces the reference,
 * so the first task would then close the newer dialog.
 */
package com.velmelin.application22.model;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;

import com.velmelin.application22.R;

// Contain static methods for saving and loading user credentials.

public class LoginHelper
{
	// Progress dialog associated with login operations.
	public static ProgressDialog loginDialog = null;

	/**
	 * Checks against the given url; startExternalLogin instead tries the app's content servers in
	 * turn.
	 */
	public static void startCredentialLogin(Context context, String column, String field, String loginText, String passwordText, String onSuccessReaction, String url)
	{
		// Start a login task to check for the entered credential.
		CredentialLoginTask task = new CredentialLoginTask(context, column, field, loginText, passwordText, onSuccessReaction, url);
		loginDialog = ProgressDialog.show(context, "", context.getString(R.string.login_in_please_wait), true, false);
		task.execute();
	}

	public static void startExternalLogin(Context context, String column, String field, String loginText, String passwordText, String onSuccessReaction)
	{
		// Start a login task to check for the entered credential.
		ExternalLoginTask task = new ExternalLoginTask(context, column, field, loginText, passwordText, onSuccessReaction);
		loginDialog = ProgressDialog.show(context, "", context.getString(R.string.login_in_please_wait), true, false);
		task.execute();
	}
	
	// Override a stored credential for a column.
	static void saveCredentials(Context context, String column, String field, String loginText, String passwordText)
	{
		SharedPreferences preferences = context.getSharedPreferences(AppUtils.getPrefsName(context), Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = preferences.edit();
		// The login is saved under credLogin plus column, the key loadCredential reads; commit
		// writes synchronously before the caller goes on to the redirect action.
		editor.putString("credLogin" + column, loginText);
		editor.commit();
	}
	
	// Retrieve a stored credential for a column.
	public static String loadCredential(Context context, String column)
	{
		SharedPreferences preferences = context.getSharedPreferences(AppUtils.getPrefsName(context), Context.MODE_PRIVATE);
		// Returns null when no login was saved for that column.
		String credential = preferences.getString("credLogin" + column, null);
		if (credential == null)
			return null;
		else
			return credential;
	}
}
