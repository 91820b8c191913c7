package com.velmelin.application22.model;

import android.content.Context;

public class ContentBlock extends BackAction {
	public ContentItem content = null;
	/** The action URL of the data that the page shows (a DataSource uri), or "". */
	public String dataSourceId = "";

	@Override
	public ContentResult resolveContent(Context context, String keyword) {
		// With no content there is nothing to search, so null means no match.
		if (content != null) {
			return content.resolveContent(context, keyword);
		} else {
			return null;
		}
	}
	
    /**
     * Reads the flag of the third child when the content is a scroll container.
     */
    public boolean isFlagged() {
    	if (content instanceof ScrollContainer) {
    		Container container = (Container) content;
    		// Needs at least three children with a FlagItem at index 2. Any other shape reads as
    		// false.
    		if ((container.children.size() >= 3) && (container.children.get(2) instanceof FlagItem)) {
    			return ((FlagItem) container.children.get(2)).flag;
    		}
    	}
    	return false;
    }
}
