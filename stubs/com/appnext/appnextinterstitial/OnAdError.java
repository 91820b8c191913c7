/*
 * Stand-in for the AppNext ad SDK (an ad service, not rebuilt here): the listener of a failed video ad.
 */
package com.appnext.appnextinterstitial;

public interface OnAdError {
	void adError(String message);
}
