/*
 * A content item that owns an ordered list of children, an id and a layout number, drawn by a
 * ContainerControl.
 */
package com.velmelin.application22.model;

import android.content.Context;

import com.velmelin.application22.controls.adapters.ContainerControl;
import com.velmelin.application22.controls.adapters.ControlItem;

import java.util.ArrayList;

public class Container extends ContentItem  {
	public String id = "";
	public ArrayList<ContentItem> children = new ArrayList<ContentItem>();
	public int layout;
	
	public Container() {		
	}

	@Override
	public ControlItem createView(Context context) {
		return new ContainerControl(context, this);
	}
	
	@Override
	public ContentResult resolveContent(Context context, String keyword) {
		ContentResult result;
		// Children are searched in list order, and nested containers are searched depth first. The
		// first non-null result wins, and an empty list gives null.
		for (int ii=0; ii<children.size(); ii++) {
			result = children.get(ii).resolveContent(context, keyword);
			if (result != null) {
				return result;
			}
		}
		return null;
	}


}
