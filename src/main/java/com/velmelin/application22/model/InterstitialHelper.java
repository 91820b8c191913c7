/*
 * Decides whether to open InterstitialActivity from the interstitial's frequency setting and the
 * last display time kept in shared preferences. Once GlobalState.interstitialShown is set, no
 * further display happens while it stays set. The display time is saved before the activity
 * starts.
 */
package com.velmelin.application22.model;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.velmelin.application22.activities.InterstitialActivity;

public class InterstitialHelper {
	public static void showInterstitial(Context context, InterstitialConfig interstitial)
	{
		GlobalState globalState = AppUtils.getGlobalState(context);
		
		if (!globalState.interstitialShown)
		{
			boolean appear = false;
			
			// See if this interstitial should appear.
			if (interstitial.frequency.equals("never"))
				appear = false;
			else if (interstitial.frequency.equals("everytime"))
				appear = true;
			else
			{
				// Get the last time an interstitial appeared.
				long lastTime = getLastInterstitialTime(context);
				// Times are whole seconds; with a last display at 1000, onceperday shows again
				// only when the current time exceeds 87400.
				long currentTime = System.currentTimeMillis() / 1000;
				
				if (interstitial.frequency.equals("onceperday"))
				{
					if (currentTime > lastTime + (24 * 60 * 60))
						appear = true;
				}
				else if (interstitial.frequency.equals("onceperweek"))
				{
					if (currentTime > lastTime + (7 * 24 * 60 * 60))
						appear = true;
				}
			}
			
			if (appear)
			{
				// Show this interstitial and record the time it was displayed.
				globalState.interstitialShown = true;
				saveInterstitialTime(context);
				// context must be an Activity, since it is cast to start the activity for a result
				// with request code 0.
				Intent intent = new Intent(context, InterstitialActivity.class);
				((Activity) context).startActivityForResult(intent, 0);
			}
		}
	}
	
	private static long getLastInterstitialTime(Context context)
	{
		SharedPreferences preferences = context.getSharedPreferences(AppUtils.getPrefsName(context), Context.MODE_PRIVATE);
		// A missing value reads as 0, so the first daily or weekly check passes whenever the
		// current time is past one day or one week.
		return preferences.getLong("interstitialLatestAppearance", 0);
	}
	
	private static void saveInterstitialTime(Context context)
	{
		SharedPreferences preferences = context.getSharedPreferences(AppUtils.getPrefsName(context), Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = preferences.edit();
		editor.putLong("interstitialLatestAppearance", System.currentTimeMillis() / 1000);
		editor.commit();
	}
}
