/*
 * Action entry that adds one label string and one value string.
 */
package com.velmelin.application22.model;

public class LabelValueItem extends BackAction {

    public String label;
    public String value;

    public LabelValueItem() {
        super();
    }

}
