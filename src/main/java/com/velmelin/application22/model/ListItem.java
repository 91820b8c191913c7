/*
 * Action entry that adds a single text string, starting null.
 */
package com.velmelin.application22.model;

public class ListItem extends BackAction {

    public String text;

    public ListItem() {
        super();
    }

}
