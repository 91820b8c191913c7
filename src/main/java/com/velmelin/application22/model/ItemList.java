/*
 * Wraps an ordered list of Item entries that starts empty.
 */
package com.velmelin.application22.model;

import java.util.ArrayList;

public class ItemList {
	public ArrayList<Item> entries = new ArrayList<Item>();
}
