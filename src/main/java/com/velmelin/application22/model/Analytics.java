/*
 * Sends page views to a tracker that is built once per TrackerType from the
 * google_analytics_tracking_id string and then kept in a static map. trackPageView checks isReady
 * first, so nothing is sent while that string resource is empty. Otherwise it fetches the
 * APP_TRACKER tracker and logs the page name and tracking id to standard error.
 */
package com.velmelin.application22.model;

import android.content.Context;

import com.velmelin.application22.R;

import java.util.HashMap;

public class Analytics
{
	private static HashMap<TrackerType, com.google.android.gms.a.g> trackers = new HashMap<TrackerType, com.google.android.gms.a.g>();
	
	private static AnalyticsProvider provider = AnalyticsProvider.GOOGLE_ANALYTICS;
	
	public static void setProvider (AnalyticsProvider provider)
	{
		Analytics.provider = provider;
	}
	
	public static void trackPageView (Context context, String pageName)
	{
		if (isReady(context))
		{
			// Get tracker.
			com.google.android.gms.a.g t = getTracker(context, TrackerType.APP_TRACKER);
			
			t.a(pageName);
			t.a(new com.google.android.gms.a.d().a());
			
			System.err.println("Analytics appPageViewed " + pageName + "to ID " + context.getString(R.string.google_analytics_tracking_id));
		}
	}

	/**
	 * Synchronized, so two threads cannot both find the key missing and each build a tracker for
	 * the same type; every later call returns the cached one.
	 */
	synchronized private static com.google.android.gms.a.g getTracker(Context context, TrackerType trackerId)
	{
	    if (!trackers.containsKey(trackerId))
	    {
	    	com.google.android.gms.a.g t = com.google.android.gms.a.a.a(context).a(context.getString(R.string.google_analytics_tracking_id));
	    	t.a(300L);
	    	t.a(true);
	    	trackers.put(trackerId, t);
	    }
	    
	    return trackers.get(trackerId);
	}
	
	private static boolean isReady(Context context)
	{
		if (context.getString(R.string.google_analytics_tracking_id).equals(""))
		{
			System.err.println("Analytics not ready..");
			return false;
		}
		
		return true;
	}
}
