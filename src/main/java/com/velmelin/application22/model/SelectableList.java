/*
 * Selectable-list screen state whose search checks each item's label, then its value, then a
 * fallback text.
 */
package com.velmelin.application22.model;

import android.content.Context;

import java.util.ArrayList;

public class SelectableList extends BackAction {

    public ArrayList<SelectableItem> items;
    public String fallbackText;

    public String label;
    public String subtitle;
    public String iconUrl;
    public String url;
    public String category;

    public SelectableList() {
        super();

        label = "";
        subtitle = "";
        iconUrl = "";
        url = "";
        category = "";
    }

    @Override
    public ContentResult resolveContent(Context context, String pattern) {
        // The first hit ends the search, and a null items list is skipped as if empty. Unlike
        // PageState, the fallback text is searched whenever no item matches, whatever the label
        // holds.
        for (int i = 0; items != null && i < items.size(); i += 1) {
            ContentResult labelResult = Book.findSnippet(context, items.get(i).label, pattern);
            if (labelResult != null)
                return labelResult;
            ContentResult valueResult = Book.findSnippet(context, items.get(i).value, pattern);
            if (valueResult != null)
                return valueResult;
        }
        return Book.findSnippet(context, fallbackText, pattern);
    }

}
