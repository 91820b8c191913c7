/*
 * Implements PopupOpenedInterface so a popup-opened callback can be received, keeping the
 * BubbleController passed at construction in host.
 */
package com.velmelin.application22.model;

import com.appnext.appnextsdk.PopupOpenedInterface;

class AppnextPopupListener implements PopupOpenedInterface
{
	final BubbleController host;
	
	AppnextPopupListener(BubbleController host)
	{
		this.host = host;
	}

	@Override
	public void popupOpened() {
	}
}
