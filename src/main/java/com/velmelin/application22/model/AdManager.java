/*
 * Decides when to show a full-screen ad and stores the ad preferences. allowAds arms a flag in the
 * shared GlobalState. showInterstitial shows an ad only when that flag is armed, the stored
 * MMD-ads setting is on and the config's paused flag is true, and it skips emulators. After
 * showing, it disarms the flag, so further calls show nothing until allowAds runs again. The
 * getters and setters read and write the app's private SharedPreferences, falling back to config
 * values or string resources when nothing is stored.
 */
package com.velmelin.application22.model;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.util.Log;

import com.appnext.appnextinterstitial.InterstitialManager;
import com.appnext.appnextsdk.Appnext;
import com.velmelin.application22.R;
import com.makegeodeals.smartad.AdLauncher;

public class AdManager {

	/**
	 * While this is null, closeBubble returns false without touching anything.
	 */
	static Appnext interstitialAd = null;

	/**
	 * Re-arms showInterstitial, which clears this flag after each ad it shows.
	 */
	public static void allowAds(Activity host) {
		GlobalState gs = AppUtils.getGlobalState(host);
		gs.adsEnabled = true;
	}

	public static void showInterstitial(Activity host) {
		GlobalState gs = AppUtils.getGlobalState(host);

		// All three conditions must hold: ads armed, ads switched on for this app, and the
		// config's paused flag set.
		if (gs.adsEnabled && getShowMMDAds(host) && gs.getConfig().getPaused()) {
			if (! isEmulator()) {
				
				// This path needs showImages and a non-null customUrl used as the ad id; otherwise
				// the fallback ad runs with the app id.
				if ((gs.getConfig().showImages) && (gs.getConfig().customUrl != null)) {
					Log.i("AppBuilder", "Loading AppNext ad with ID " + gs.getConfig().customUrl + " ...");
					// The error callback is registered before the request, so a failed load
					// reaches BubbleController.
					InterstitialManager.setOnAdErrorCallback(new BubbleController(host, gs));
					InterstitialManager.showInterstitial(host, gs.getConfig().customUrl, 0);
				} else {
					Log.i("AppBuilder", "AppNext not used, falling back to MGD");
					// The fallback passes the appid string resource as the ad id.
					AdLauncher.showAd(host, host.getString(R.string.appid));
				}
				// Cleared after either path, but not on an emulator, where the flag stays armed.
				gs.adsEnabled = false;
			}
		}
	}

	public static boolean closeBubble() {
		boolean result = false;
		try {
			// Returns true only when a visible bubble was actually hidden.
			if ((interstitialAd != null) && interstitialAd.isBubbleVisible()) {
				interstitialAd.hideBubble();
				result = true;
			}
		} catch (NullPointerException e) {
			// ignore exception
		}
		return result;
	}

    private static boolean isEmulator() {
        // Matches only an x86 image reported with model "KVM"; any other emulator is treated as a
        // device.
        return ("android_x86".equals(Build.PRODUCT) && "KVM".equals(Build.MODEL));
    }

    public static String getBannerAdUserId(Context host) {
    	SharedPreferences settings = host.getSharedPreferences(AppUtils.getPrefsName(host), Context.MODE_PRIVATE);
    	// Without a stored value, the config's feedUrl is returned.
    	return settings.getString("bannerAdUserId", AppUtils.getGlobalState(host).getConfig().feedUrl);
    }

    public static void setBannerAdUserId(Context host, String value) {
    	SharedPreferences settings = host.getSharedPreferences(AppUtils.getPrefsName(host), Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        editor.putString("bannerAdUserId", value);
        // commit writes synchronously and returns only after the preferences are saved.
        editor.commit();
    }

    public static boolean getShowBannerAds(Context host) {
    	SharedPreferences settings = host.getSharedPreferences(AppUtils.getPrefsName(host), Context.MODE_PRIVATE);
    	// Until a value is stored, the default comes from the config's autoStart flag.
    	boolean result = settings.getBoolean("showBannerAds", AppUtils.getGlobalState(host).getConfig().autoStart);
    	return result;
    }

    public static void setShowBannerAds(Context host, boolean value) {
    	SharedPreferences settings = host.getSharedPreferences(AppUtils.getPrefsName(host), Context.MODE_PRIVATE);

    	System.out.println("setShowBannerAds = " + value);

        SharedPreferences.Editor editor = settings.edit();
        editor.putBoolean("showBannerAds", value);
        editor.commit();
    }

    public static boolean getShowMMDAds(Context host) {
    	SharedPreferences settings = host.getSharedPreferences(AppUtils.getPrefsName(host), Context.MODE_PRIVATE);
    	// A stored value wins. Otherwise the show_ads resource decides, with "1" meaning on.
    	boolean result= settings.getBoolean("showMMDAds", host.getResources().getString(R.string.show_ads).equals("1"));
    	// If switched off for ever, just return false
    	if (host.getResources().getString(R.string.permanent_ad_removal).equals("1")) {
    		result = false;
    	}
    	return result;
    }

    public static void setShowMMDAds(Context host, boolean value) {
    	SharedPreferences settings = host.getSharedPreferences(AppUtils.getPrefsName(host), Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        editor.putBoolean("showMMDAds", value);
        editor.commit();
    }

    public static boolean shouldShowAds(Context host) {
    	// Gives the same answer as getShowMMDAds, including the permanent-removal override.
    	return getShowMMDAds(host);
    }
}
