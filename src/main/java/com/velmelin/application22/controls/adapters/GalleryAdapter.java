/*
 * Supplies views to the gallery in one of two modes set by the owning item. Static mode hands back
 * the owner's prebuilt child controls. Dynamic mode builds a control from the model's first child
 * template for each list entry delivered by the data source. In dynamic mode, reaching the last
 * loaded entry requests the next page while more exist.
 */
package com.velmelin.application22.controls.adapters;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;

import com.velmelin.application22.model.SlideMenuUtils;

public class GalleryAdapter extends BaseAdapter {

	final GalleryItem owner;
	private Bundle savedState = null;

	public GalleryAdapter(GalleryItem owner, Context ctx, Bundle savedData) {
		this.owner = owner;
		savedState = savedData;
	}

	@Override
	public int getCount() {
		int retval;
		if (owner.dynamic) {
			// Zero until the first data delivery, so the gallery shows nothing before loading
			// ends.
			retval = owner.dynamicData != null ? owner.dynamicData.items.size() : 0;
		}
		else {
			retval = owner.children.size();
		}
		return retval;
	}

	@Override
	public Object getItem(int position) {
		Object retval;
		if (owner.dynamic) {
			retval = owner.dynamicData.items.get(position);
		}
		else {
			retval = owner.children.get(position);
		}
		return retval;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, final ViewGroup parent) {
		View retval;
		if (position >= getCount()) {
			retval = null;
		}
		else {
			ControlItem gi;
			if (owner.dynamic) {
	        	// A new control is made on each call; the cache drops its oldest entries from the
	        	// front, so 5 cached controls are cut to 3 and the new one makes 4.
	        	gi = owner.galleryModel.children.get(0).createView(owner.context);
				gi.parent = owner;
	        	// Keep at most a few dynamically created items alive
	        	if (owner.childCache.size() > 3) {
	        		int toRemove = owner.childCache.size() - 3;
	        		for (int i = 0; i < toRemove; i++) {
	        			owner.childCache.remove(0);
	        		}
	        	}
				owner.childCache.add(gi);
				gi.setDataSource(owner.dynamicData.items.get(position));
				gi.createView((ViewGroup)owner.view, null);
		        // Paging example: with 20 of 50 entries loaded, showing position 19 asks for the
		        // next page.
		        if (position == getCount() - 1 && getCount() < owner.dynamicSource.totalCount) {
		        	owner.dynamicSource.loadNextPage();
		        }
			}
			else {
	        	gi = owner.children.get(position);
				gi.createView(parent, savedState);
			}
			View currentView = gi.getView();
			FrameLayout.LayoutParams fl =
        		new FrameLayout.LayoutParams(
        				FrameLayout.LayoutParams.MATCH_PARENT,
        				FrameLayout.LayoutParams.MATCH_PARENT);
	    	// Margins from each child's model are applied in dp around its view.
	    	SlideMenuUtils.setMarginsDp(fl, currentView, 
	    			gi.model.margin.left, 
	    			gi.model.margin.top, 
	    			gi.model.margin.right, 
	    			gi.model.margin.bottom);
			currentView.setLayoutParams(fl);
			currentView.setFocusable(true);
			currentView.setFocusableInTouchMode(true);
			retval = currentView;
		}
		return retval;
	}
}
