/*
 * Sends entered form values to the server on a background thread and reports the outcome on the UI
 * thread. doInBackground first uploads picture and bitmap values through FileUploader and swaps in
 * the returned file names. It then serializes the values to JSON and requests the endpoint chosen
 * by formType: mmddb, email or webpage. It publishes exactly one status, found or error, which
 * onProgressUpdate hands to FormSender to show the result or the failure.
 */
package com.velmelin.application22.model;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import com.velmelin.application22.R;
import com.velmelin.application22.controls.adapters.ContainerControl;
import com.velmelin.application22.controls.adapters.ValueBinding;
import com.velmelin.application22.controls.adapters.ValueType;

import java.io.ByteArrayOutputStream;
import java.net.URLEncoder;
import java.util.LinkedHashMap;

import org.json.JSONException;
import org.json.JSONObject;
import org.json.simple.JSONValue;

// Async task used to send the entered form values to the server.

class FormSubmitTask extends AsyncTask<Void, String, Void>
{
	Context context;
	String formType;
	String formName;
	String destEmail;
	String successTarget;
	String webpageUrl;
	boolean closeOnSuccess;
	ContainerControl formControls;
	/**
	 * This is the caller's map, and it is changed in place when uploaded file names replace
	 * picture or bitmap values.
	 */
	LinkedHashMap<String, Object> formValues;

	// Form JSON built from the entered values.
	JSONObject formJson;
	// Form response JSON - the result of the successful form submit response.
	JSONObject responseJson = null;
	
	public FormSubmitTask(Context context, String formType, String formName, ContainerControl formControls, LinkedHashMap<String, Object> formValues,
			String successTarget, String destEmail, String webpageUrl, boolean closeOnSuccess)
	{
		this.context = context;
		this.formType = formType;
		this.formControls = formControls;
		this.formValues = formValues;
		this.formName = formName;
		this.successTarget = successTarget;
		this.destEmail = destEmail;
		this.webpageUrl = webpageUrl;
		this.closeOnSuccess = closeOnSuccess;
	}
	
	// Sends the entered values in the background.
	@Override
	protected Void doInBackground(Void... params)
	{
		// Get the account, appkey, device ID and root URL.
		GlobalState globalState = AppUtils.getGlobalState(context);
		// The upload, mmddb and email endpoints all use the first content server.
		String homeUrl = globalState.getContentRoot().servers.get(0).baseUrl;
		String account = context.getString(R.string.account);
		String appKey = context.getString(R.string.app_key);
		String deviceId = AppUtils.getDeviceId(context);
		
		// Send any values with a type of Picture or Bitmap to the server and replace the value with the uploaded file name.
		if (formControls.bindings != null)
		{
			for (String name : formControls.bindings.keySet())
			{
				ValueBinding binding = formControls.bindings.get(name);
				// Uploads run only for mmddb and webpage forms; email forms send picture and
				// bitmap values as they stand in formValues.
				if ((binding.type == ValueType.PICTURE || binding.type == ValueType.BITMAP) &&
					(formType.equals("mmddb") || formType.equals("webpage")))
				{
					UploadRequest request = new UploadRequest();
					request.baseUrl = homeUrl;
					request.account = account;
					request.appKey = appKey;
					request.deviceId = deviceId;
					
					if (binding.type == ValueType.PICTURE)
						request.sourceType = FileSourceType.PICTURE;
					else
						request.sourceType = FileSourceType.BITMAP;
					
					request.source = binding.value;
					// mmddb uploads pass a null target URL, while webpage uploads go to
					// webpageUrl.
					String uploadedName = FileUploader.sendFile(formType.equals("mmddb") ? null : webpageUrl, context, request);
					// A failed upload aborts the whole submit with a single error and no form
					// request.
					if (uploadedName == null)
					{
						publishProgress("error");
						return null;
					}
					else
						formValues.put(name, uploadedName);
				}
			}
		}
		
		// Built after the uploads, so both the JSON object kept for the result display and the
		// string sent carry the replaced file names.
		formJson = new JSONObject(formValues);		
		String formMapString = JSONValue.toJSONString(formValues);
		
		// Create the URL for the app to send this form.
		String sendUrl = "";
		
		boolean requestReady = true;
		boolean success = false;
		// The three form types differ only in endpoint and, for email, the extra destemail
		// parameter; the form itself travels as a URL-encoded JSON string in the form parameter.
		if (formType.equals("mmddb"))
		{
			sendUrl = homeUrl + "/remoting/sendform.php";
			sendUrl += "?account=" + account;
			sendUrl += "&appkey=" + appKey;
			sendUrl += "&deviceID=" + deviceId;
			sendUrl += "&formname=" + URLEncoder.encode(formName);
			sendUrl += "&form=" + URLEncoder.encode(formMapString);
		}
		else if (formType.equals("email"))
		{
			sendUrl = homeUrl + "/remoting/sendformemail.php";
			sendUrl += "?account=" + account;
			sendUrl += "&appkey=" + appKey;
			sendUrl += "&deviceID=" + deviceId;
			sendUrl += "&formname=" + URLEncoder.encode(formName);
			sendUrl += "&destemail=" + URLEncoder.encode(destEmail);
			sendUrl += "&form=" + URLEncoder.encode(formMapString);
		}
		else if (formType.equals("webpage"))
		{
			sendUrl = webpageUrl + "?account=" + account;
			sendUrl += "&appkey=" + appKey;
			sendUrl += "&deviceID=" + deviceId;
			sendUrl += "&formname=" + URLEncoder.encode(formName);
			sendUrl += "&form=" + URLEncoder.encode(formMapString);
		}
		else
		{
			// Unknown form type.
			requestReady = false;
			// Setting requestReady to false also keeps the final check from publishing error a
			// second time.
			publishProgress("error");
		}
		
		// MMDDB, email and webpage have the same response.
		if (requestReady)
		{		
			ByteArrayOutputStream output = AppUtils.fetchUrl(sendUrl);
			if (output == null)
				success = false;
			else
			{
				
				String response = output.toString();
			    System.out.println(response);
				
				// The reply must begin with success, and any text after that word is optional
				// JSON. For example, success{"id":5} sets responseJson to {"id":5}, while a bare
				// success leaves it null yet still counts as sent.
				if (response.startsWith("success"))
				{
					String jsonString = response.substring("success".length());
					try
					{					
						responseJson = new JSONObject(jsonString);
						Log.i("AppForge", "JSON object found in response.");
					}
					catch (JSONException e)
					{
						Log.i("AppForge", "No JSON object in response.");
					}
					success = true;
					publishProgress("found");
				}
				else
					success = false;
			}
		}
		
		// Show an error if the app didn't manage to successfully send the form.
		if (success == false && requestReady)
			publishProgress("error");
		
		return null;
	}
	
	// Show the results to the user.
	@Override
	protected void onProgressUpdate(String... replies)
	{		
		String reply = replies[0];
		GlobalState globalState = AppUtils.getGlobalState(context);
		
		// Any status other than found, whether from an upload, the request or the reply check,
		// shows the failure message.
		if (reply.equals("found"))
		{
			FormSender.showSendResult(context, formJson, responseJson, closeOnSuccess, successTarget);
		}
		else
			FormSender.showSendFailure(context);
	}
}
