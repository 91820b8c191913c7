/*
 * Empty package-private class with no fields or methods.
 */
package com.velmelin.application22.controls;

class ControlMarker
{
}
