/*
 * Line colour, fill colour and text colour, with lineAlpha, radius, thickness and offset, for one
 * theme element. Defaults are grey colours, alpha 80, radius 30, thickness 1 and offset 0.
 */
package com.velmelin.application22.model;

public class BorderStyle
{
	final Theme theme;
    public String lineColor, fillColor;
    public String textColor;
    public int lineAlpha, radius, thickness, offset;

    public BorderStyle(Theme t)
    {
    	theme = t;
        lineColor = "#777777";
        lineAlpha = 80;
        fillColor = "#777777";
        radius = 30;
        textColor = "#777777";
        offset = 0;
        thickness = 1;
    }
}
