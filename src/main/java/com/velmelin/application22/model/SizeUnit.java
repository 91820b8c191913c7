/*
 * Unit for an item's size. ContentItem defaults to percent, and the other choice is dp.
 */
package com.velmelin.application22.model;

public enum SizeUnit {
	SIZE_UNIT_PERCENT,
	SIZE_UNIT_DP,
}
