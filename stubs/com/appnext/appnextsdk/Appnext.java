/*
 * Stand-in for the AppNext ad SDK (an ad service, not rebuilt here): the bubble ad. showBubble
 * shows a plain placeholder bubble over the activity, or calls the no-ads listener when no app id
 * is set; a tap on the bubble is a click, and hideBubble closes it.
 */
package com.appnext.appnextsdk;

import android.app.Activity;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

public class Appnext {
	private final Activity activity;
	private OnAdLoadInterface adLoad;
	private NoAdsInterface noAds;
	private PopupOpenedInterface opened;
	private PopupClosedInterface closed;
	private PopupClickedInterface clicked;
	private String appId = "";
	private TextView bubble;

	public Appnext(Activity activity) {
		this.activity = activity;
	}

	public void setAdLoadInterface(OnAdLoadInterface listener) {
		adLoad = listener;
	}

	public void setNoAdsInterface(NoAdsInterface listener) {
		noAds = listener;
	}

	public void setPopupOpenedInterface(PopupOpenedInterface listener) {
		opened = listener;
	}

	public void setPopupClosedCallback(PopupClosedInterface listener) {
		closed = listener;
	}

	public void setPopupClickedCallback(PopupClickedInterface listener) {
		clicked = listener;
	}

	public void setAppID(String appId) {
		this.appId = appId == null ? "" : appId;
	}

	public void showBubble() {
		if (appId.equals("")) {
			if (noAds != null)
				noAds.noAds();
			return;
		}
		bubble = new TextView(activity);
		bubble.setText("Ad");
		bubble.setGravity(Gravity.CENTER);
		bubble.setTextColor(Color.BLACK);
		bubble.setBackgroundColor(Color.parseColor("#FFF59D"));
		bubble.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				if (clicked != null)
					clicked.popupClicked();
			}
		});
		float density = activity.getResources().getDisplayMetrics().density;
		FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(Math.round(64 * density), Math.round(64 * density),
				Gravity.BOTTOM | Gravity.RIGHT);
		((ViewGroup) activity.findViewById(android.R.id.content)).addView(bubble, params);
		if (adLoad != null)
			adLoad.adLoaded();
		if (opened != null)
			opened.popupOpened();
	}

	public boolean isBubbleVisible() {
		return bubble != null;
	}

	public void hideBubble() {
		if (bubble == null)
			return;
		((ViewGroup) bubble.getParent()).removeView(bubble);
		bubble = null;
		if (closed != null)
			closed.popupClosed();
	}
}
