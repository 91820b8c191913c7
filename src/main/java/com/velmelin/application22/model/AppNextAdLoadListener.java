/*
 * Callback handed to the AppNext SDK that writes one info log line when an ad has loaded.
 */
package com.velmelin.application22.model;

import android.util.Log;

import com.appnext.appnextsdk.OnAdLoadInterface;

class AppNextAdLoadListener implements OnAdLoadInterface {

    final BubbleController owner;

    AppNextAdLoadListener(BubbleController owner) {
        this.owner = owner;
    }

    @Override
    public void adLoaded() {
        Log.i("AppBuilder", "AppNext: ad loaded.");
    }

}
