/*
 * Push check for AppController. Holding a partial wake lock, it polls the push endpoint when the
 * last check is old enough and the device is connected. Each valid notification is dispatched to
 * AppController by its type. The notification sound plays for alerting types unless the device is
 * in silent mode. The task then schedules the next run and releases the lock. It reads and writes
 * AppController's lastPushCheck and pushCheckDelay directly.
 */
package com.velmelin.application22.model;

import android.content.Context;
import android.net.ConnectivityManager;
import android.os.AsyncTask;
import android.os.PowerManager;
import android.util.Log;

import com.velmelin.application22.R;

import java.io.ByteArrayOutputStream;

import org.json.JSONException;
import org.json.JSONObject;

class PushMessageTask extends AsyncTask<Void, Void, Void> {
    final AppController app;

    PushMessageTask(AppController app) {
        this.app = app;
    }

    @Override
    protected Void doInBackground(Void... params) {
        return checkPushMessages(params);
    }

    @Override
    protected void onProgressUpdate(Void... values) {
        reportProgress(values);
    }

    protected Void checkPushMessages(Void... params) {
        PowerManager pm = (PowerManager)
                AppController.context.getSystemService(Context.POWER_SERVICE);

        // Acquired before any check so the device stays awake while the request runs; it is
        // released only after scheduleNext.
        PowerManager.WakeLock wl = pm.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "MMD");
        wl.acquire();

        //
        // Check if push message is due, only when the device is connected.
        //
        if ((System.currentTimeMillis() - app.lastPushCheck) > 0.9 * (app.pushCheckDelay * 1000)
                && app.isConnected()) {
            // Runs only when more than 90% of pushCheckDelay seconds has passed since
            // lastPushCheck; a delay of 600 gives a 540000 ms threshold. The timestamp is set
            // before the request, so a failed request waits for the next interval.
            app.lastPushCheck = System.currentTimeMillis();

            ConnectivityManager cm = (ConnectivityManager)
                    AppController.context.getSystemService(Context.CONNECTIVITY_SERVICE);

            // With background data off, the request is skipped entirely and the task still
            // reschedules.
            boolean dataEnabled = cm.getBackgroundDataSetting();
            if (!dataEnabled)
                ;
            else {
                Log.v("MakeMeDroid", "PushNotificationMng: checking messages");
                String appKey = AppController.context.getString(R.string.app_key);
                String deviceId = app.getDeviceId();

                // A null server URL also skips the request.
                String baseUrl = ServerSettings.getServerUrl(AppController.context);
                if (baseUrl != null) {
                    baseUrl = baseUrl.replace("http://", "http://push-");
                    baseUrl = baseUrl.replace("https://", "https://push-");
                    baseUrl += "/remoting/getpush.php";
                    String url = baseUrl + "?appkey=" + appKey;

                    url += "&did=" + deviceId;
                    ByteArrayOutputStream out = AppUtils.fetchUrl(url);
                    if (out == null) {
                        Log.e("MakeMeDroid", "Failed to retrieve PUSH message status from MMD service.");
                    } else {
                        String ret = out.toString();
                        System.out.println("ret=" + ret);
                        try {
                            JSONObject jresult = new JSONObject(ret);
                            // Only result "available" leads to parsing. A missing result key
                            // throws JSONException and is logged as invalid JSON.
                            if (jresult != null && jresult.getString("result").equals("available")) {
                                NotificationList message = new NotificationList(jresult);
                                // Any MSG or EVTOFFER item sets alert, but a later OPENURL item
                                // resets it. So [MSG, OPENURL] plays no sound, while [OPENURL,
                                // MSG] does.
                                boolean alert = false;
                                for (int i = 0; i < message.items.size(); i++) {
                                    NotificationItem item = message.items.get(i);
                                    if (!item.isValid())
                                        Log.w("MakeMeDroid", "Invalid notification format.");
                                    else {
                                        // Items of any other type are skipped without a log.
                                        if (item.type.equals("MSG")) {
                                            Log.v("MakeMeDroid", "Received user message!");
                                            String status = "state:" + item.state;
                                            app.showMessage(item.title, item.body, status);
                                            alert = true;
                                        } else if (item.type.equals("APPUPDATE")) {
                                            Log.v("MakeMeDroid", "Received app update notification!");
                                            // APPUPDATE items do not set alert.
                                            app.checkForUpdates();
                                        } else if (item.type.equals("EVTOFFER")) {
                                            Log.v("MakeMeDroid", "Received new event/offer notification!");
                                            app.showOffer(item.title, item.body);
                                            alert = true;
                                        } else if (item.type.equals("OPENURL")) {
                                            Log.v("MakeMeDroid", "Received URL to be opened!");
                                            app.openUrl(item.title, item.body, item.state);
                                            alert = false;
                                        }
                                    }
                                }
                                if (alert && !SoundPlayer.isSilentMode(AppController.context))
                                    SoundPlayer.playPushNotificationSound(AppController.context);
                            }
                        } catch (JSONException e) {
                            Log.e("MakeMeDroid", "Invalid JSON format for PUSH message reception.");
                            e.printStackTrace();
                        }
                    }
                }
            }
        }
        // Reached whether or not a check was due, including after JSON errors, so the polling
        // cycle continues.
        app.scheduleNext();
        wl.release();
        return null;
    }

    /**
     * No publishProgress call exists in this class, so nothing arrives here.
     */
    protected void reportProgress(Void... params) {
    }
}
