/*
 * Parsed feed with title, items, description and an optional base URL. applyToItems lets each item
 * derive its image URL using this feed.
 */
package com.velmelin.application22.model;

import java.util.ArrayList;

public class Feed {
    public String title;
    public ArrayList<FeedItem> items;
    public String description = "";
    public String baseUrl = null;

    public void applyToItems() {
        // items must be non-null here, or size() throws.
        for (int i = 0; i < items.size(); i++)
            items.get(i).processItem(this);
    }
}
