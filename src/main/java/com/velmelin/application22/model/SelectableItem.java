/*
 * Plain record of one selectable entry's label, value, icon URL and description.
 */
package com.velmelin.application22.model;

public class SelectableItem {

    public String label;
    public String value;
    public String iconUrl;
    public String description;

    public SelectableItem() {
        super();
    }

}
