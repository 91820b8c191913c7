/*
 * Adds footer text, empty by default, and a height of 35 to BaseStyle.
 */
package com.velmelin.application22.model;

public class FooterStyle extends BaseStyle
{
    public FooterStyle(Theme theme) {
		super(theme);
	}

	public String text = "";
    public int height = 35;
}
