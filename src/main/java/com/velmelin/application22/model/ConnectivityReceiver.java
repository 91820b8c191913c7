package com.velmelin.application22.model;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class ConnectivityReceiver extends BroadcastReceiver {
    final AppController app;

    public ConnectivityReceiver(AppController app) {
        this.app = app;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // The intent is not read; the decision comes only from app.isConnected at delivery time.
        boolean connected = app.isConnected();

        //
        // Start work on connection, otherwise schedule the next run.
        //
        if (connected)
            app.startWork();
        else
            app.scheduleNext();
    }
}
