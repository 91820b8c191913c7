/*
 * Static bridge shared with BackgroundServiceConnection. bindService stores a new connection and
 * binds AppBackgroundService. queueMessage adds to a bounded queue. The connection later fills in
 * messenger and dispatchThread. All state is static, so every caller in the process shares one
 * queue, one messenger and one dispatch thread.
 */
package com.velmelin.application22.model;

import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Message;
import android.os.Messenger;
import android.util.Log;

import com.velmelin.application22.services.AppBackgroundService;

import java.util.concurrent.ArrayBlockingQueue;

public class BackgroundServiceBridge {
    /**
     * Holds at most 10 messages; add throws IllegalStateException once the queue is full rather
     * than blocking.
     */
    static ArrayBlockingQueue<Message> pendingMessages = new ArrayBlockingQueue<Message>(10);
    static Messenger messenger = null;
    static ServiceConnection connection = null;
    static Thread dispatchThread = null;

    //
    // Bind background service to MMD context.
    //
    public static void bindService(Context context) {
        connection = new BackgroundServiceConnection(context);
        Intent i = new Intent(context, AppBackgroundService.class);
        // Flags 0 omit BIND_AUTO_CREATE, so the binding does not start the service itself. The
        // connection stored above is the one BackgroundServiceConnection later unbinds.
        context.bindService(i, connection, 0);
    }

    public static void queueMessage(Message msg) {
        Log.v("MakeMeDroid", "Queuing message to background service");
        pendingMessages.add(msg);
    }
}
