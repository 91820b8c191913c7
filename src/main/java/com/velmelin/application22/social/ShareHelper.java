package com.velmelin.application22.social;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

public class ShareHelper {

	/** Dialog helper */
	private static ShareDialog dialogs = new ShareDialog();
	
	/** Flag that indicates if the sharing subsystem has been initialized */
	private static boolean initialized = false;

	
	/**
	 * Only the first call has any effect.
	 */
	public static void init (Context context) {
		if (!initialized) {
			initialized = true;
		}
	}
	
	
	/** 
	 * Share
	 * @param context
	 * @param subject
	 * @param link
	 * @param note
	 */
	public static void share(final Activity context, String subject, String link, String note) {
		
		// The link becomes the body; a null subject or body is left as is for the dialog to
		// reject.
		ShareData data = new ShareData();
		data.subject = subject;
		data.body = link;
		
		// Providers call note.equals without a null check, so a null note becomes an empty string.
		if (note == null) {
			note = "";
		}
		data.note = note;

		//Show sharing dialog
		dialogs.showShareDialog(context, data);
		
	}
	
	public static void onCreate(Activity context, Bundle savedInstanceState) {
		//Activity lifecycle hook, does nothing
	}
	
	public static void onPause(Activity context) {
		//Activity lifecycle hook, does nothing
	}
	
	public static void onResume(Activity context) {
		//Activity lifecycle hook, does nothing
	}
	
	public static void onDestroy(Activity context) {
		//Activity lifecycle hook, does nothing
	}

}
