/*
 * When an interstitial ad fails, it logs the error and replaces the shared AdManager ad with a
 * fresh AppNext instance. It wires that instance to its listener classes and shows it as a bubble.
 */
package com.velmelin.application22.model;

import android.app.Activity;
import android.util.Log;

import com.appnext.appnextinterstitial.OnAdError;
import com.appnext.appnextsdk.Appnext;

final class BubbleController implements OnAdError {

    final Activity activity;
    final GlobalState state;

    BubbleController(Activity activity, GlobalState state) {
        this.activity = activity;
        this.state = state;
    }

    @Override
    public void adError(String message) {
        Log.i("AppNext", "Video ad error " + message);

        // Steps run in a fixed order: create the ad, attach each listener, set the app id from the
        // global config, and only then call showBubble.
        AdManager.interstitialAd = new Appnext(activity);
        AdManager.interstitialAd.setAdLoadInterface(new AppNextAdLoadListener(this));
        AdManager.interstitialAd.setNoAdsInterface(new AppNextNoAdsListener(this));
        AdManager.interstitialAd.setPopupOpenedInterface(new AppnextPopupListener(this));
        AdManager.interstitialAd.setPopupClosedCallback(new AppnextPopupClosedListener(this));
        AdManager.interstitialAd.setPopupClickedCallback(new BubblePopupClickListener(this));
        AdManager.interstitialAd.setAppID(state.getConfig().appKey);
        AdManager.interstitialAd.showBubble();
    }

}
