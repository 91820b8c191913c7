/*
 * One menu entry: label, value, icon, URL and a format that defaults to empty.
 */
package com.velmelin.application22.model;

public class MenuItem {
	public String label;
	public String value;
	public String icon;
	public String url;
	public String format = "";
}
