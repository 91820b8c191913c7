/*
 * Orientation choices: unset, forced portrait or forced landscape.
 */
package com.velmelin.application22.model;

public enum RotationMode
{
	APP_ROTATION_MODE_UNSET,
    APP_ROTATION_MODE_FORCE_PORTRAIT,
    APP_ROTATION_MODE_FORCE_LANDSCAPE,
}
