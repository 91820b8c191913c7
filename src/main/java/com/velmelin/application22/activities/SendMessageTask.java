/*
 * Sends a composed message in the background to the server list from the content root. sendRequest
 * reads the saved pseudo and avatar, builds a GET URL from the activity's form fields and current
 * state, and tries the servers in order. It reports "found" or "error" through publishProgress, so
 * onProgressUpdate runs showResult on the UI thread. showResult cancels the activity's progress
 * dialog and shows a success or failure alert whose OK button finishes the activity.
 */
package com.velmelin.application22.activities;

import android.app.AlertDialog;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.widget.TextView;

import com.velmelin.application22.R;
import com.velmelin.application22.model.AppUtils;
import com.velmelin.application22.model.GlobalState;

import java.io.ByteArrayOutputStream;
import java.net.URLEncoder;

class SendMessageTask extends AsyncTask<Void, String, Void> {

    final ContactTabNewMsgActivity activity;

    SendMessageTask(ContactTabNewMsgActivity act) {
        activity = act;
    }

    @Override
    protected Void doInBackground(Void... params) {
        return sendRequest(params);
    }

    @Override
    protected void onProgressUpdate(String... progress) {
        // Values published from the background arrive here on the UI thread, so the dialogs are
        // built on that thread.
        showResult(progress);
    }

    protected Void sendRequest(Void... params) {
        boolean found = false;

        SharedPreferences settings = activity.getSharedPreferences(
                AppUtils.getPrefsName(activity), 0);
        String messagingPseudo = settings.getString("messagingPseudo", "");
        // With no saved configuration, the pseudo is sent empty and the avatar as 1.
        int messagingAvatar = settings.getInt("messagingAvatar", 1);

        GlobalState globalState = AppUtils.getGlobalState(activity);

        // try fetching with each server in the list until one answer is found
        int i = 0;
        // An empty server list skips the loop entirely and ends in the error result.
        while (i < globalState.getContentRoot().servers.size()) {
            String url = globalState.getContentRoot().servers.get(i).baseUrl;

            String accountNumber = activity.getString(R.string.account);
            String appKey = activity.getString(R.string.app_key);

            String inputtitle = ((TextView) activity.findViewById(R.id.inputtitle)).getText()
                    .toString();
            String input = ((TextView) activity.findViewById(R.id.input)).getText().toString();
            String deviceId = AppUtils.getDeviceId(activity);

            // The message is marked public (1) only when the current state's heading is exactly
            // "public"; any other heading gives 0.
            int isPublic = activity.currentState.heading.equals("public") ? 1 : 0;

            // For a base URL B the request becomes
            // B/remoting/sendmsg_v2.php?account=..&appkey=..&deviceID=..&pseudo=..&avatar=..&state=..&title=..&msg=..&public=0
            // or 1. Only pseudo, state, title and msg are URL-encoded, so a pseudo of "Jo Do" is
            // sent as "Jo+Do".
            url += "/remoting/sendmsg_v2.php";

            url += "?account=" + accountNumber;
            url += "&appkey=" + appKey;
            url += "&deviceID=" + deviceId;
            url += "&pseudo=" + URLEncoder.encode(messagingPseudo);
            url += "&avatar=" + messagingAvatar;
            url += "&state=" + URLEncoder.encode(activity.currentState.id);

            url += "&title=" + URLEncoder.encode(inputtitle);
            url += "&msg=" + URLEncoder.encode(input);
            url += "&public=" + isPublic;

            System.out.println("pseudo = " + messagingPseudo);

            // launch a request to the internet to fetch the data
            ByteArrayOutputStream bos = AppUtils.fetchUrl(url);

            if (bos == null) {
                // no response from this server...
                i++;
                continue;
            }

            String str = bos.toString();
            System.out.println(str);

            // The first server that answers decides the outcome. A body starting with "success"
            // reports found. Any other body breaks out with found still false, so later servers
            // are not tried.
            if (str.startsWith("success")) {
                publishProgress("found");
                found = true;
            }

            break;
        }

        // Reached when no server answered, or when the first server that answered did not reply
        // with success.
        if (!found) {
            publishProgress("error");
        }

        // Nothing is returned; the outcome reaches the UI only through the published progress
        // values.
        return null;
    }

    /**
     * Only the first value is inspected, and anything other than "found" is shown as a failure.
     */
    protected void showResult(String... result) {
        if (result[0].equals("found")) {
            // Relies on the send click listener having stored a progress dialog on the activity
            // before the task ran.
            activity.progressDialog.cancel();

            AlertDialog alertDialog = new AlertDialog.Builder(activity).create();
            alertDialog.setTitle(R.string.request_sent);
            alertDialog.setMessage(activity.getString(R.string.request_sent_to_app_owner));
            alertDialog.setButton("OK", new SentDialogListener(this));
            alertDialog.show();
        } else {
            activity.progressDialog.cancel();

            AlertDialog alertDialog = new AlertDialog.Builder(activity).create();
            alertDialog.setTitle(R.string.something_happened);
            alertDialog.setMessage(activity.getString(R.string.request_could_not_be_sent));
            alertDialog.setButton("OK", new ErrorDialogListener(this));
            alertDialog.show();
        }
    }
}
