/*
 * Contract for a share target: availability, label, icon resource and share action.
 */
package com.velmelin.application22.social;

import android.app.Activity;

public interface SharingProvider {
	
	public boolean isAvailable();
	
	public String getLabel();

	public int getIconResId();
	
	public void share (final Activity context, final ShareData data);
}
