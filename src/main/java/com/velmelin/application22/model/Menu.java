/*
 * A back-action screen with a description, a footer and a list of menu items.
 */
package com.velmelin.application22.model;

import java.util.ArrayList;

public class Menu extends BackAction {
	public String description;
	public ArrayList<MenuItem> items;
	public String footer;
}
