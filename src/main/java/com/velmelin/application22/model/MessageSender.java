/*
 * Forwards queued messages from BackgroundServiceBridge to its messenger on a dedicated loop. It
 * blocks on the shared pendingMessages queue, so producers only enqueue and this thread does all
 * sending; the loop ends on interrupt or on the first failed send.
 */
package com.velmelin.application22.model;

import android.os.Message;
import android.os.RemoteException;
import android.util.Log;

class MessageSender implements Runnable {
    
    final BackgroundServiceConnection owner;
    
    MessageSender(BackgroundServiceConnection owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        try {
            while (true) {
                Message msg = BackgroundServiceBridge.pendingMessages.take();
                Log.v("AppForge", "Background service queue is read");
                // A message taken while no messenger is set is dropped, not put back on the queue.
                if (BackgroundServiceBridge.messenger != null) {
                    BackgroundServiceBridge.messenger.send(msg);
                }   
            }
        }
        catch (InterruptedException ex) {
            // Interrupted: stop the thread.
        }
        catch (RemoteException ex) {
            // Sending failed: stop the thread.
        }
        catch (Exception ex) {
            Log.e("AppForge", "Unhandled exception in background service thread.");
            ex.printStackTrace();
        }
    }
}
