/*
 * Binder subclass holding a reference to the service that created it.
 */
package com.velmelin.application22.services;

import android.os.Binder;

public class ServiceBinder extends Binder {
	
	final AppBackgroundService service;
	
	public ServiceBinder (AppBackgroundService service) {
		super();
		this.service = service;
	}
	
}
