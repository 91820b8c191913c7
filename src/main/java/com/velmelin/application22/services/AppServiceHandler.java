/*
 * Handles Messenger requests for the background service: what 1 plays the sound named by the
 * String in obj, what 2 stops playback, and other codes go to the default Handler.
 */
package com.velmelin.application22.services;

import android.os.Handler;
import android.os.Message;

import com.velmelin.application22.model.SoundPlayer;

class AppServiceHandler extends Handler {
    
    final AppBackgroundService service;

    AppServiceHandler (AppBackgroundService service) {
	super();
	this.service = service;
    }
          
    @Override
    public void handleMessage (Message msg) {
        switch (msg.what) { 
            case 1: {
                String name = (String)msg.obj;
		// An empty name is ignored rather than played.
		if (!name.equals("")) {
	                SoundPlayer.playSound(name);
		}
                break;
            }
            case 2: {
                SoundPlayer.stopSound();
                break;
            }
            default: {
                super.handleMessage(msg);
            }
        }
    }
}
