/*
 * Horizontal text alignment choice; TextModel defaults it to LEFT.
 */
package com.velmelin.application22.model;

public enum TextAlignment {
    LEFT,
    CENTER,
    RIGHT,
}
