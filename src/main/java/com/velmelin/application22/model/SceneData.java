/*
 * Holds the name of the first page, "" until set.
 */
package com.velmelin.application22.model;

/**
 * The definition's start: the page that opens first (its init element).
 */
public class SceneData {
	public String name = "";
}
