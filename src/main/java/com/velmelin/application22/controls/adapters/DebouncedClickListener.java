package com.velmelin.application22.controls.adapters;

import android.os.SystemClock;
import android.view.View;

public abstract class DebouncedClickListener implements View.OnClickListener {
    final SurveyPageView host;
    private long lastClickTime;

    public DebouncedClickListener(SurveyPageView host) {
        this.host = host;
    }

    /**
     * Called when a view has been clicked.
     * Click events that happen within a second of the previous one never reach this method.
     *
     * @param v The view that was clicked.
     */
    public abstract void onDebouncedClick(View v);

    public final void onClick(View v) {
        final long t = SystemClock.uptimeMillis();
        final long dt = t - lastClickTime;
        lastClickTime = t;
        // lastClickTime updates even for dropped clicks, so taps at 5000, 5600 and 6400 ms fire
        // only the first.
        if(dt > 1000) {
            onDebouncedClick(v);
            return;
        }
    }
}
