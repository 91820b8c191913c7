/*
 * Holds the single title string, empty until the definition sets it.
 */
package com.velmelin.application22.model;

/**
 * The definition's welcome: the title shown while the app starts.
 */
public class CoverData {
	public String title = "";
}
