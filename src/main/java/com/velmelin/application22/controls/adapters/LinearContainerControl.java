/*
 * Wraps the first child control of a container model in a black linear layout. The child's padding
 * is applied as its margins, and the container's margin is applied as the layout's padding.
 */
package com.velmelin.application22.controls.adapters;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.widget.LinearLayout;

import com.velmelin.application22.model.Container;
import com.velmelin.application22.model.ContentItem;
import com.velmelin.application22.model.SlideMenuUtils;

public class LinearContainerControl extends ContainerControl {
	protected Container listModel;

	public LinearContainerControl(Context context, ContentItem item) {
		super(context, item);
		
		listModel = (Container)item;
	}

	@Override
	public void createView(ViewGroup container, Bundle savedInstanceState) {
		view = new LinearLayout(context);
		((LinearLayout)view).setBackgroundColor(Color.parseColor("#000000"));
		
    	// Only child 0 is built, so any further children in the model get no view here; an empty
    	// model leaves the layout empty.
    	if(listModel.children.size() > 0) {
    		children.get(0).createView((ViewGroup)view, savedInstanceState);
    		View v = children.get(0).getView();
    			// The child fills the layout, and its padding, given in dp, becomes the margins of
    			// its layout params.
    			LinearLayout.LayoutParams childLayoutParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
    			SlideMenuUtils.setMarginsDp(childLayoutParams, view, children.get(0).model.padding.left, children.get(0).model.padding.top, children.get(0).model.padding.right, children.get(0).model.padding.bottom);
    			v.setLayoutParams(childLayoutParams);
    			((LinearLayout)view).addView(v);
    	}
		
		// The container's own margin is applied as inner padding of the layout.
		SlideMenuUtils.setPaddingDp(view, model.margin.left, model.margin.top, model.margin.right, model.margin.bottom);
	}
}
