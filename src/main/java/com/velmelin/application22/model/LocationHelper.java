/*
 * Returns the device's last known location, trying a fine-accuracy provider first, then a coarse
 * one, then the passive provider. It returns null when none has a cached fix. It never requests
 * fresh updates, and a missing location permission is turned into a null result.
 */
package com.velmelin.application22.model;

import android.content.Context;
import android.location.Criteria;
import android.location.Location;
import android.location.LocationManager;
import android.util.Log;

// Contain static methods for working with the device's location.

public class LocationHelper
{
	private static Context appContext = null;
	
	// Return the most accurate location possible.
	public static Location getBestLocation(Context context)
	{
		Location location;
		try
		{
			appContext = context;
			
			// Try to get GPS information, and fall back to WiFi or GSM if necessary.
			LocationManager locationManager = (LocationManager)appContext.getSystemService(Context.LOCATION_SERVICE);
			Location gpsLocation = null;
			Location networkLocation = null;
			
			Criteria criteria = new Criteria();
			criteria.setAccuracy(Criteria.ACCURACY_FINE);
			// Only enabled providers are considered, since the second argument is true.
			String provider = locationManager.getBestProvider(criteria, true);
	
			if (provider != null)
			{
				gpsLocation = locationManager.getLastKnownLocation(provider);
				// A provider with no cached fix counts as unavailable, which sends the search on
				// to the next tier.
				if (gpsLocation == null)
					provider = null;
			}
			
			if (provider == null)
			{
				// Fall back to COARSE mode.
				criteria = new Criteria();
				criteria.setAccuracy(Criteria.ACCURACY_COARSE);
				provider = locationManager.getBestProvider(criteria, true);
				if (provider != null)
				{
					networkLocation = locationManager.getLastKnownLocation(provider);
					if (networkLocation == null)
						provider = null;
				}
				
				if (provider == null)
				{
					// Finally, try the passive provider.
					provider = LocationManager.PASSIVE_PROVIDER;
					location = locationManager.getLastKnownLocation(provider);
					if (location == null)
						provider = null;
				}
			}
			
			// Abort if nothing was found.
			if (provider == null)
				location = null;
			else
				location = locationManager.getLastKnownLocation(provider);
		}
		catch (SecurityException ee)
		{
			// Thrown when location permission is missing; this is treated the same as having no
			// fix.
			Log.w("AppForge", "Unable to receive location: permission not set.");
			location = null;
		}		
		return location;
	}
}
