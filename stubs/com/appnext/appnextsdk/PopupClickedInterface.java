/*
 * Stand-in for the AppNext ad SDK (an ad service, not rebuilt here): a listener of the bubble ad.
 */
package com.appnext.appnextsdk;

public interface PopupClickedInterface {
	void popupClicked();
}
