/*
 * Handles the AppNext no-ads callback by launching a fallback ad through AdLauncher from the
 * owning controller's activity.
 */
package com.velmelin.application22.model;

import android.util.Log;

import com.appnext.appnextsdk.NoAdsInterface;
import com.velmelin.application22.R;
import com.makegeodeals.smartad.AdLauncher;

class AppNextNoAdsListener implements NoAdsInterface
{
	final BubbleController owner;

	AppNextNoAdsListener(BubbleController acc)
	{
		owner = acc;
	}

	@Override
	public void noAds()
	{
		Log.i("MakeMeDroid","AppNext no ad to show, falling back to MGD");
		// The app id comes from string resources, and owner.activity must be set before noAds is
		// called.
		AdLauncher.showAd(owner.activity, owner.activity.getString(R.string.appid));
	}
}
