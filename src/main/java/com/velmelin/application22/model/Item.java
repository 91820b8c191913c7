/*
 * A plain record of a type, a key and a value string, all null until set.
 */
package com.velmelin.application22.model;

public class Item {
	public String type;
	public String key;
	public String value;
}
