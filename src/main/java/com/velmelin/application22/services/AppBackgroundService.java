/*
 * Keeps the AppController tied to the service lifecycle and exposes a Messenger through which
 * bound clients send play and stop requests to AppServiceHandler. The controller starts in
 * onCreate, hears every start request and stops in onDestroy.
 */
package com.velmelin.application22.services;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.os.Messenger;
import android.util.Log;

import com.velmelin.application22.model.AppController;

public class AppBackgroundService extends Service {
	private final IBinder binder = new ServiceBinder(this);
	private final AppController serviceController = new AppController(this);
	final Messenger messenger = new Messenger(new AppServiceHandler(this));
	
	@Override
	public void onCreate() {
		Log.i("MakeMeDroid", "App background service is starting");
		serviceController.start(this);
	}
	
	@Override
	public void onStart(Intent intent, int startId) {
		serviceController.onServiceStart(this);
	}
	
	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		serviceController.onServiceStart(this);
		// START_STICKY asks the system to recreate the service after it is killed.
		return START_STICKY;
	}
	
	@Override
	public void onDestroy() {
		Log.i("MakeMeDroid", "App background service is being destroyed");
		serviceController.stop(this);
	}
	
	@Override
	public IBinder onBind(Intent intent) {
		return messenger.getBinder();
	}
	
}
