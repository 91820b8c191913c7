/*
 * A label and a rotation mode for a theme, defaulting to an empty label and forced portrait.
 */
package com.velmelin.application22.model;

public class RotationSettings
{
	final Theme theme;
	
    public String label;
    public RotationMode rotationMode;

    public RotationSettings(Theme t)
    {
    	theme = t;
        label = "";
        rotationMode = RotationMode.APP_ROTATION_MODE_FORCE_PORTRAIT;
    }
}
