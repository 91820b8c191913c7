/*
 * One table row holding a list of cells, which starts null.
 */
package com.velmelin.application22.model;

import java.util.ArrayList;

public class TableRow {

    public ArrayList<TableCell> cells;

    public TableRow() {
        super();
    }

}
