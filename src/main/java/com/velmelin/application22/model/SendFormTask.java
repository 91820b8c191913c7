/*
 * Sends a prepared map of form values to the configured servers on a background thread, trying
 * them in list order. For each server, any Bitmap value is first uploaded through FileUploader and
 * replaced in the map by the returned string. The map is then encoded as JSON into a sendform
 * request. onProgressUpdate runs on the UI thread and hands the outcome to
 * FormSender.showSendResult or showSendFailure, which also cancel the progress dialog shown by
 * sendFormData.
 */
package com.velmelin.application22.model;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.util.Log;

import com.velmelin.application22.R;

import java.io.ByteArrayOutputStream;
import java.net.URLEncoder;
import java.util.LinkedHashMap;

import org.json.JSONException;
import org.json.JSONObject;

class SendFormTask extends AsyncTask<Void, String, Void>
{
	Activity activity;
	JSONObject responseJson = null;
	LinkedHashMap<String, Object> formValues;
	JSONObject formJson;
	String formName;

	public SendFormTask(Activity activity, String formName, LinkedHashMap<String, Object> formValues)
	{
		this.activity = activity;
		this.formValues = formValues;
		this.formName = formName;
	}

	@Override
	protected Void doInBackground(Void... arg0)
	{
		boolean success = false;
		GlobalState state = AppUtils.getGlobalState(activity);

		for (int i = 0; i < state.getContentRoot().servers.size(); i++)
		{
			String baseUrl = state.getContentRoot().servers.get(i).baseUrl;
			String account = activity.getString(R.string.account);
			String appKey = activity.getString(R.string.app_key);
			String deviceId = AppUtils.getDeviceId(activity);
			String url = "";

			// Bitmaps are uploaded first and replaced by the returned reference
			for (String key: formValues.keySet())
			{
				if (formValues.get(key) instanceof Bitmap) 
				{
					UploadRequest req = new UploadRequest();
					req.baseUrl = baseUrl;
					req.account = account;
					req.appKey = appKey;
					req.deviceId = deviceId;
					req.sourceType = FileSourceType.SCREENSHOT;
					req.source = formValues.get(key);
					url = FileUploader.sendFile(null, activity, req);
					
					// Putting a new value for an existing key is not a structural change to a
					// LinkedHashMap, so the loop keeps iterating; the replaced values are strings,
					// so a later server does not upload them again.
					if (url != null)
						formValues.put(key, url);
					else
					{
						// A failed upload stops the task at once, without trying the remaining
						// servers, and reports failure.
						publishProgress("error");
						return null;
					}
				}
			}
			
			// Built after the uploads so it carries the returned references; onProgressUpdate
			// reads this field.
			formJson = new JSONObject(formValues);

			url = baseUrl + "/remoting/sendform.php";
			url += "?account=" + account;
			url += "&appkey=" + appKey;
			url += "&deviceID=" + deviceId;
			url += "&formname=" + URLEncoder.encode(formName);
			url += "&form=" + URLEncoder.encode(formJson.toString());

			ByteArrayOutputStream baos = AppUtils.postRequest(url);

			if (baos != null)
			{
				String responseBody = baos.toString();
				System.out.println(responseBody);

				if (responseBody.startsWith("success"))
				{
					success = true;

					// If the text after the success prefix is not a JSON object, responseJson
					// stays null, and the send still counts as a success.
					String responseJsonString = responseBody.substring("success".length());

					try
					{
						responseJson = new JSONObject(responseJsonString);
						Log.i("FormKit", "JSON object found in response.");
					}
					catch (JSONException e)
					{
						Log.i("FormKit", "No JSON object in response.");
					}

					publishProgress("found");
				}

				// A body from any server ends the loop even without the success prefix; only a
				// null response moves on to the next server.
				break;
			}
		}

		if (!success)
		{
			publishProgress("error");
		}

		return null;
	}

	protected void onProgressUpdate(String... progress)
	{
		if (progress[0].equals("found"))
		{
			// closeOnSuccess is always true here and no action is given, so after the confirmation
			// dialog the pending data is stored and no action runs.
			FormSender.showSendResult(activity, formJson, responseJson, true, null);
		}
		else
		{
			FormSender.showSendFailure(activity);
		}
	}
}
