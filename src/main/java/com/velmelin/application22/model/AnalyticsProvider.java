/*
 * Lists the analytics backends; GOOGLE_ANALYTICS is the only constant.
 */
package com.velmelin.application22.model;

public enum AnalyticsProvider
{
	GOOGLE_ANALYTICS, ;
}
