package com.velmelin.application22.model;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Server settings stored in the shared preferences.
 *
 */
public class ServerSettings {

    /**
     * Sets the base URL of the remote server.
     * @param context The application's context.
     * @param url The base URL to assign.
     */
    public static void setServerUrl(Context context, String url) {
        // Writes to the app's own private preference file. commit() writes synchronously, so the
        // value is stored before this method returns.
        SharedPreferences prefs = context.getSharedPreferences(AppUtils.getPrefsName(context), Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString("serverUrl", url);
        editor.commit();
    }

    /**
     * Returns the base URL specified using setServerUrl, or
     * <code>null</code> if no URL has been specified yet.
     * @param context The application's context.
     */
    public static String getServerUrl(Context context) {
        SharedPreferences prefs = context.getSharedPreferences(AppUtils.getPrefsName(context), Context.MODE_PRIVATE);
        // Returns null until setServerUrl has been called at least once.
        return prefs.getString("serverUrl", null);
    }
    
    /**
     * Sets the delay between two push notification queries.
     * @param context The application's context.
     * @param delay The delay.
     */
    public static void setPushCheckDelay(Context context, int delay) {
        // The delay is stored as given; no range is enforced, so zero or negative values are kept.
        SharedPreferences prefs = context.getSharedPreferences(AppUtils.getPrefsName(context), Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putInt("pushCheckDelay", delay);
        editor.commit();
    }
    
    /**
     * Returns the delay between two queries to the server for push news.
     * @param context The application's context.
     * @return The delay.
     */
    public static int getPushCheckDelay(Context context) {
        SharedPreferences prefs = context.getSharedPreferences(AppUtils.getPrefsName(context), Context.MODE_PRIVATE);
        // When no delay has been stored, this returns 15 * 60 = 900.
        return prefs.getInt("pushCheckDelay", 15 * 60);
    }
}
