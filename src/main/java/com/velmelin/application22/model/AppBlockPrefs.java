/*
 * Stores the unblocked state inverted, as the "blockedapplication" flag in the app's shared
 * preferences. That flag defaults to false, so an app with no saved value counts as unblocked.
 */
package com.velmelin.application22.model;

import android.content.Context;
import android.content.SharedPreferences;

public class AppBlockPrefs
{	
	public static boolean isAppUnblocked (Context context)
	{
		SharedPreferences projectData = context.getSharedPreferences(AppUtils.getPrefsName(context), 0);
		boolean result = projectData.getBoolean("blockedapplication", false);
		
		return !result;
	}
	
	public static void setAppUnblocked (Context context, boolean value)
	{
		SharedPreferences projectData = context.getSharedPreferences(AppUtils.getPrefsName(context), 0);
		
		SharedPreferences.Editor e = projectData.edit();
		e.putBoolean("blockedapplication", !value);
		e.commit();
	}
}
