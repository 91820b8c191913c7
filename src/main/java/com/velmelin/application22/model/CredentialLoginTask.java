/*
 * Checks a login and password against a caller-given URL on a background thread and reacts on the
 * UI thread. LoginHelper.startCredentialLogin builds the task, shows LoginHelper.loginDialog and
 * then executes it. doInBackground posts the request and publishes exactly one status word: found,
 * invalid or error. onProgressUpdate closes that dialog, then either saves the login and runs the
 * redirect action or shows an alert whose button listener only dismisses it.
 */
package com.velmelin.application22.model;

import android.app.AlertDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import com.velmelin.application22.R;

import java.io.ByteArrayOutputStream;
import java.net.URLEncoder;

import org.json.JSONException;
import org.json.JSONObject;

// Task that checks a user name and password against a given login URL.

class CredentialLoginTask extends AsyncTask<Void, String, Void>
{
	String credentialKey;
	String credentialExtra;
	String userLogin;
	String userPassword;
	String redirectTarget;
	String responseText;
	String loginUrl;

	// Parsed login response.
	JSONObject resultJson;
	
	Context context;
	
	public CredentialLoginTask(Context currentContext, String credentialKey, String credentialExtra, String userLogin, String userPassword, String redirectTarget, String loginUrl)
	{
		context = currentContext;
		this.credentialKey = credentialKey;
		this.credentialExtra = credentialExtra;
		this.userLogin = userLogin;
		this.userPassword = userPassword;
		this.redirectTarget = redirectTarget;
		this.loginUrl = loginUrl;
	}
	
	// Check the login in the background.
	@Override
	protected Void doInBackground(Void... params)
	{
		// Get the account and appkey.
		GlobalState globalState = AppUtils.getGlobalState(context);
		String account = context.getString(R.string.account);
		String appKey = context.getString(R.string.app_key);
		
		// Base URL.
		String url = loginUrl + "?login=" + URLEncoder.encode(userLogin);
		url += "&pwd=" + URLEncoder.encode(userPassword);
		
		Log.d("AppForge", "Check login url=" + loginUrl);

		// Execute the request.
		ByteArrayOutputStream output = AppUtils.postRequest(url);
		// A null stream from postRequest is treated as no response at all and reported as error.
		if (output == null)
		{
			Log.e("AppForge", "CheckExternalLoginTask: response is empty");
			publishProgress("error");
		}
		else
		{
			responseText = output.toString();
			try
			{					
				resultJson = new JSONObject(responseText);
				Log.i("AppForge", "JSON object found in response.");
				String resultMessage = resultJson.getString("result");
				// The result field decides the status: loginok maps to found, loginfailed to
				// invalid, and any other value to error. A body that is not JSON or lacks result
				// throws JSONException, which also yields error.
				if (resultJson.getString("result").equals("loginok"))
					publishProgress("found");
				else if (resultJson.getString("result").equals("loginfailed"))
					publishProgress("invalid");
				else
					publishProgress("error");
			}
			catch (JSONException e)
			{
				// No JSON object in the response.
				Log.i("AppForge", "No JSON object in response.");
				publishProgress("error");
			}
		}

		return null;
	}
	
	// If the user successfully logged in, navigate to the specified page.
	@Override
	protected void onProgressUpdate(String... params)
	{
		String replyText = params[0];
		// loginDialog must have been set before execute, as startCredentialLogin does; it is
		// closed for every outcome before the result is handled.
		LoginHelper.loginDialog.cancel();
		if (replyText.equals("found"))
		{
			// On success the login is stored under credentialKey, then the redirectTarget action
			// is run through the settings with no extra arguments.
			LoginHelper.saveCredentials(context, credentialKey, credentialExtra, userLogin, userPassword);
			GlobalState globalState = AppUtils.getGlobalState(context);
			globalState.getSettings().performAction(context, redirectTarget, null, null, null);
		}
		else if (replyText.equals("invalid"))
		{
			AlertDialog alert = new AlertDialog.Builder(context).create();
			alert.setTitle(R.string.login_result);
			alert.setMessage(context.getString(R.string.wrong_login));
			alert.setButton("OK", new InvalidLoginClickListener(this));
			alert.show();
		}
		else
		{
			AlertDialog alert = new AlertDialog.Builder(context).create();
			alert.setTitle(R.string.login_result);
			alert.setMessage(context.getString(R.string.login_failure));
			alert.setButton("OK", new LoginFailureClickListener(this));
			alert.show();			
		}
	}
}
