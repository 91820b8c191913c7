/*
 * Marker style for choices, parsed by ChoiceGroup.parseMarker from "single", "multi" or "none".
 */
package com.velmelin.application22.model;

public enum ChoiceMarker {
    SINGLE,
    MULTI,
    NONE,
}
