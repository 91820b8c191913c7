package com.velmelin.application22.model;

import android.app.ProgressDialog;
import android.content.Context;

import com.velmelin.application22.R;

import org.json.JSONObject;

public class SurveyResultSender {

    /**
     * Shared with SurveyResultTask, which dismisses it and sets it to null once a result is
     * published.
     */
    public static ProgressDialog progressDialog = null;

    /**
     * Sends the specified survey result to the specified email.
     * @param context The application's context.
     * @param results The survey results.
     * @param email The destination address.
     */
    static public void sendSurveyResult(Context context, JSONObject results, String email) {
        SurveyResultTask task = new SurveyResultTask(context, results, email);
        
        // Show progress
        if (progressDialog != null) {
            // Only one progress dialog is kept; any earlier one is closed before it is replaced.
            progressDialog.dismiss();
        }
        progressDialog = ProgressDialog.show(context, "", context.getString(R.string.sending_survey_results), true, false);
        // Started after the dialog is assigned, so onProgressUpdate finds it set.
        task.execute();
    }
}
