/*
 * Builds, on first request, the list of share targets whose isAvailable returns true, in a fixed
 * order, and caches it in a static field for all later calls.
 */
package com.velmelin.application22.social;

import android.app.Activity;

import com.velmelin.application22.social.facebook.FacebookShareProvider;
import com.velmelin.application22.social.twitter.TwitterShareProvider;

import java.util.ArrayList;

public class SharingProviders {

	//List of providers
	private static ArrayList<SharingProvider> providers = null;
	
	public static ArrayList<SharingProvider> getProviders (Activity context) {
		// Availability is checked only on this first build, and the activity passed then is the
		// one the targets keep; later calls ignore their argument.
		if (providers == null) {
			providers = new ArrayList<SharingProvider>();
			
			//add sharing providers in this order here	
			SharingProvider p = new FacebookShareProvider(context);
			if (p.isAvailable()) {
				providers.add(p);
			}
			p = new TwitterShareProvider(context);
			if (p.isAvailable()) {
				providers.add(p);
			}
			p = new GooglePlusShare(context);
			if (p.isAvailable()) {
				providers.add(p);
			}
			p = new EmailShare(context);
			if (p.isAvailable()) {
				providers.add(p);
			}
			p = new MoreOptionsShare(context);
			if (p.isAvailable()) {
				providers.add(p);
			}
		}
		
		return providers;
		
	}
}
