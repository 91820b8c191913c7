/*
 * Sends survey results to a remote script that emails them, then closes the progress dialog opened
 * by SurveyResultSender. doInBackground builds the request and reports one outcome string through
 * publishProgress, and onProgressUpdate, running on the UI thread, dismisses and clears that
 * shared dialog.
 */
package com.velmelin.application22.model;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import com.velmelin.application22.R;

import java.io.ByteArrayOutputStream;
import java.net.URLEncoder;

import org.json.JSONObject;

/**
 * Asynchronous task that sends the survey results by email.
 */
class SurveyResultTask extends AsyncTask<Void,String,Void> {

    Context context;
    JSONObject results;
    String email;
    String response;

    public SurveyResultTask(Context context, JSONObject results, String email) {
        this.context = context;
        this.results = results;
        this.email = email;
    }

    @Override
    protected Void doInBackground(Void... nothing) {
        boolean error = false;
        
        // Without a network the task reports "failed" at once and makes no request.
        if (!AppUtils.isNetworkAvailable(context)) {
            publishProgress("failed");
        } else {                        
            GlobalState globalState = AppUtils.getGlobalState(context);
            // The script's base URL comes from the first configured server, so an empty server
            // list also fails early.
            if (globalState.getContentRoot().servers.size() == 0) {
                publishProgress("failed");
            } else {
                String scriptsBaseUrl = globalState.getContentRoot().servers.get(0).baseUrl;
                // Account and app key come from string resources and identify the app to the
                // script.
                String account = context.getString(R.string.account);
                String appKey = context.getString(R.string.app_key);
                
                // Send remote request
                String sourceUrlString = scriptsBaseUrl + "/remoting/sendsurveyresultsbyemail.php";
                sourceUrlString += "?account=" + account;
                sourceUrlString += "&appkey=" + appKey;
                // Email and JSON are URL-encoded so braces, quotes and the like survive in the
                // query, e.g. {"q":1} becomes %7B%22q%22%3A1%7D.
                sourceUrlString += "&destemail=" + URLEncoder.encode(email);
                sourceUrlString += "&surveyresult=" + URLEncoder.encode(results.toString());
                
                Log.d("AppForge", "Sending survey result by email...");

                // Get the remote file
                ByteArrayOutputStream outputStream = AppUtils.fetchUrl(sourceUrlString);
                
                // Process result
                if (outputStream == null) {
                    // A null stream means the fetch failed; reporting waits for the error check
                    // below so only one "failed" is published.
                    error = true;
                }
                else {
                    response = outputStream.toString();
                    if (response == null) {
                        error = true;
                    }
                    else {
                        publishProgress("success");
                    }
                }
                if (error) {
                    publishProgress("failed");
                }
            }
        }
        return null;
    }

    @Override
    protected void onProgressUpdate(String... arg0) {
        String param = arg0[0]; 
        if (param.equals("success")) {
        }
        else if (param.equals("failed")) {
        }

        // Dismissal happens for either outcome, and clearing the static reference lets the next
        // send open a fresh dialog.
        if (SurveyResultSender.progressDialog != null)
            SurveyResultSender.progressDialog.dismiss();
        SurveyResultSender.progressDialog = null;
    }
}
