/*
 * Receives the binding to the background service and wraps its binder in a Messenger kept in
 * BackgroundServiceBridge. It then starts a thread running MessageSender, interrupting any earlier
 * such thread. It unbinds right after connecting, and on disconnect it clears the shared
 * messenger.
 */
package com.velmelin.application22.model;

import android.content.ComponentName;
import android.content.Context;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.Messenger;
import android.util.Log;

final class BackgroundServiceConnection implements ServiceConnection {
    final Context context;

    BackgroundServiceConnection(Context context) {
        this.context = context;
    }

    //
    // Launch messenger to dispatch queued messages.
    //
    @Override
    public void onServiceConnected(ComponentName className, IBinder service) {
        Log.v("MakeMeDroid", "Background service connected to context.");
        // While a messenger is still set, a repeated connection neither replaces it nor starts a
        // second dispatch thread.
        if (BackgroundServiceBridge.messenger == null) {
            BackgroundServiceBridge.messenger = new Messenger(service);
            if (BackgroundServiceBridge.dispatchThread != null)
                BackgroundServiceBridge.dispatchThread.interrupt();
            // MessageSender receives this connection object; this is the only place the dispatch
            // thread is created and started.
            BackgroundServiceBridge.dispatchThread = new Thread(new MessageSender(this));
            BackgroundServiceBridge.dispatchThread.start();
        }

        // Unbind when not needed anymore.
        try {
            // Unbinds whatever connection BackgroundServiceBridge currently holds. The
            // IllegalArgumentException thrown when it is not bound is ignored.
            context.unbindService(BackgroundServiceBridge.connection);
        } catch (IllegalArgumentException e) {
        }
    }

    @Override
    public void onServiceDisconnected(ComponentName className) {
        Log.v("MakeMeDroid", "Background service disconnected.");
        // Clears the messenger, so the next connection starts a new dispatch thread; queued
        // messages wait for it.
        BackgroundServiceBridge.messenger = null;
    }
};
