/*
 * Keys the tracker cache in Analytics, where only APP_TRACKER is requested.
 */
package com.velmelin.application22.model;

public enum TrackerType
{
	APP_TRACKER,

	ECOMMERCE_TRACKER,
}
