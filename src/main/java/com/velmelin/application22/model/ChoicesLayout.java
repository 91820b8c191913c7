/*
 * Layout style for a choice group, parsed from lowercase keys by ChoiceGroup.parseLayout.
 */
package com.velmelin.application22.model;

public enum ChoicesLayout {
    TEXTONLY1,
    IMGONLY1,
    IMGTEXT1,
    IMGTEXT2,
    LINEINPUT1,
    TEXTLINEINPUT1,
    BLOCKINPUT1,
}
