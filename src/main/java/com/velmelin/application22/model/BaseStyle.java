/*
 * Common colours, alpha and scale for one theme element. Defaults are grey and black colours with
 * alpha and scale at 100, and the owning theme is kept as a back reference.
 */
package com.velmelin.application22.model;

public class BaseStyle
{
	final Theme theme;
    public String lightColor, mediumColor, darkColor;
    public int alpha, scale;

    public BaseStyle(Theme t)
    {
    	theme = t;
        lightColor = "#A0A0A0";
        mediumColor = "#333333";
        darkColor = "#000000";
        alpha = 100;
        scale = 100;
    }
}
