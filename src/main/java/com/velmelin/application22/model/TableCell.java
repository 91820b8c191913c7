/*
 * Plain record holding the text of one table cell, starting null.
 */
package com.velmelin.application22.model;

public class TableCell {

    public String text;

    public TableCell() {
        super();
    }

}
