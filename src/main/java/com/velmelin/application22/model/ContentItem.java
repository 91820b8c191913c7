/*
 * Base of every content element, holding the shared tag, name, size, colors, border, insets and
 * links to the parent container and the owning block. Subclasses override createView to choose
 * their control and resolveContent to search their text; both return null here.
 */
package com.velmelin.application22.model;

import android.content.Context;

import com.velmelin.application22.controls.adapters.ControlItem;

public class ContentItem {
	public String tag = "";
	public boolean visible;
	public String name = "";

	public SizeUnit sizeUnit = SizeUnit.SIZE_UNIT_PERCENT;
	public int width;
	public int heightPx;
	
	public Container parentContainer;
	public BackAction container;
	
    public String backgroundColor = "";
    public String textColor = "#FFFFFF";
	public String borderColor = "#FFFFFF";
	public int borderWidth = 0;
	public int cornerRadius = 0;
	public int elevation = 0;
	
	public Insets padding;
	public Insets margin;
	public int paddingLeft = 0;
	public int paddingTop = 0;

	
	/**
	 * Every item starts with margins and padding of 1 on all four sides.
	 */
	public ContentItem() {
		margin = new Insets(1, 1, 1, 1);
		padding = new Insets(1, 1, 1, 1);
	}
	
	public ControlItem createView(Context context) {
		return null;
	}

	public ContentResult resolveContent(Context context, String keyword) {
		return null;
	}

}
