/*
 * Empties the shared bitmap map of NavigationState, holding the map's lock so no cache read or put
 * runs during the clear.
 */
package com.velmelin.application22.model;

/**
 * Empties the bitmap cache when the screens close in cascade.
 */
public class CacheCleaner {

	public static void clear() {
		synchronized (NavigationState.cache) {
			NavigationState.cache.clear();
		}
	}
}
