/*
 * Under a partial wake lock, starts AppController work if the device is connected. When offline it
 * does nothing, whereas ConnectivityReceiver reschedules in that case.
 */
package com.velmelin.application22.model;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.PowerManager;

class WakeupReceiver extends BroadcastReceiver {
    final AppController app;

    WakeupReceiver(AppController app) {
        this.app = app;
    }

    //
    // Start the work on wake-up, once the device is connected.
    //
    @Override
    public void onReceive(Context context, Intent intent) {
        PowerManager pm = (PowerManager)
                AppController.context.getSystemService(Context.POWER_SERVICE);

        PowerManager.WakeLock wl = pm.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "MMD");
        // The lock is held only until startWork returns.
        wl.acquire();
        if (app.isConnected())
            app.startWork();
        wl.release();
    }
}
