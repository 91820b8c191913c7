/*
 * Adds body fields to BaseStyle: visible and enabled flags set to true, black border and text
 * colours, and padding 0.
 */
package com.velmelin.application22.model;

public class BodyStyle extends BaseStyle
{
    public BodyStyle(Theme theme) {
		super(theme);
	}

	public boolean visible = true;
    public String borderColor = "#000000";
    public boolean enabled = true;
    public String textColor = "#000000";
	public int padding = 0;
}
