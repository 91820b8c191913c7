/*
 * Hides the bubble of the shared AdManager interstitial ad whenever the ad popup reports a click.
 */
package com.velmelin.application22.model;

import com.appnext.appnextsdk.PopupClickedInterface;

class BubblePopupClickListener implements PopupClickedInterface {

    final BubbleController owner;
    
    BubblePopupClickListener(BubbleController owner) {
        this.owner = owner;
    }
    
    @Override
    public void popupClicked() {
        AdManager.interstitialAd.hideBubble();
    }
}
