/*
 * Holds a section's choices with their layout and marker style. It parses those styles from text
 * keys and searches the choices for a pattern.
 */
package com.velmelin.application22.model;

import android.content.Context;

import java.util.ArrayList;

public class ChoiceGroup {

    public ChoicesLayout layout;
    public ChoiceMarker marker;
    public ArrayList<Choice> items;

    public ChoiceGroup() {
        super();
        layout = ChoicesLayout.TEXTONLY1;
        marker = ChoiceMarker.NONE;
        items = new ArrayList<Choice>();
    }

    /**
     * Matches keys exactly and case-sensitively. Any unknown key falls back to TEXTONLY1, the same
     * value the constructor sets, and null throws from equals.
     */
    public static ChoicesLayout parseLayout(String value) {
        if (value.equals("textonly1"))
            return ChoicesLayout.TEXTONLY1;
        if (value.equals("imgonly1"))
            return ChoicesLayout.IMGONLY1;
        if (value.equals("imgtext1"))
            return ChoicesLayout.IMGTEXT1;
        if (value.equals("imgtext2"))
            return ChoicesLayout.IMGTEXT2;
        if (value.equals("lineinput1"))
            return ChoicesLayout.LINEINPUT1;
        if (value.equals("textlineinput1"))
            return ChoicesLayout.TEXTLINEINPUT1;
        if (value.equals("blockinput1"))
            return ChoicesLayout.BLOCKINPUT1;
        return ChoicesLayout.TEXTONLY1;
    }

    /**
     * "single" and "multi" are the only keys that yield a marker other than NONE; every other
     * string falls back to NONE.
     */
    public static ChoiceMarker parseMarker(String value) {
        if (value.equals("single"))
            return ChoiceMarker.SINGLE;
        if (value.equals("multi"))
            return ChoiceMarker.MULTI;
        if (value.equals("none"))
            return ChoiceMarker.NONE;
        return ChoiceMarker.NONE;
    }

    /**
     * Asks each choice in list order and stops at the first non-null hit. If choices A and B both
     * match, A's result is returned; an empty list gives null.
     */
    public ContentResult resolveContent(Context context, String pattern) {
        ContentResult result = null;
        int i;
        for (i = 0; i < items.size(); i += 1) {
            result = items.get(i).resolveContent(context, pattern);
            if (result != null)
                break;
        }
        return result;
    }

}
