/*
 * Receives the AppNext SDK's popup-closed callback and only writes an info line under the
 * "AppBuilder" log tag.
 */
package com.velmelin.application22.model;

import android.util.Log;

import com.appnext.appnextsdk.PopupClosedInterface;

/**
 * Registered with the AppNext bubble and called when its popup is closed.
 */
class AppnextPopupClosedListener implements PopupClosedInterface {
    /**
     * The controller this listener was built for, fixed at construction.
     */
    final BubbleController owner;

    AppnextPopupClosedListener(BubbleController owner) {
        this.owner = owner;
    }

    @Override
    public void popupClosed() {
        Log.i("AppBuilder", "AppNext: popup closed.");
    }
}
