/*
 * Adds header fields to BaseStyle: hidden by default but enabled, shadow on, black colour and
 * border, white fill and highlight, alignment 0 and a 50 by 50 size.
 */
package com.velmelin.application22.model;

public class HeaderStyle extends BaseStyle
{
    public HeaderStyle(Theme theme) {
		super(theme);
	}

	public boolean visible = false;
    public String color = "#000000";
    public boolean shadow = true;
    public String borderColor = "#000000";
    public boolean enabled = true;
    public int alignment = 0;
    public String fillColor = "#FFFFFF";
    public String highlightColor = "#FFFFFF";
    public int width = 50;
    public int height = 50;
}
