/*
 * Table screen state holding a caption, header text, rows and a summary, all starting null.
 */
package com.velmelin.application22.model;

import java.util.ArrayList;

public class ContentState extends BackAction {

    public String caption;
    public String header;
    public ArrayList<TableRow> rows;
    public String summary;

    public ContentState() {
        super();
    }

}
