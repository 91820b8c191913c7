/*
 * Shows a pushed news item: it inflates the ctpushnews layout, places the first child control into
 * its middlebar, and wires the hide and delete buttons. Hiding only finishes the activity, while
 * deleting first removes the news and then finishes. Both buttons need the context to be an
 * Activity. The container's margin is applied as padding of the inflated view.
 */
package com.velmelin.application22.controls.adapters;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.LinearLayout;

import com.velmelin.application22.R;
import com.velmelin.application22.model.Container;
import com.velmelin.application22.model.ContentItem;
import com.velmelin.application22.model.SlideMenuUtils;

public class PushNewsControl extends ContainerControl {
	protected Container listModel;
	
	public PushNewsControl(Context context, ContentItem item) {
		super(context, item);
		
		listModel = (Container)item;
	}

	@Override
	public void createView(ViewGroup container, Bundle savedInstanceState) {
		final LayoutInflater mInflater = (LayoutInflater)context.getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
		// Inflate a new view hierarchy from the specified xml resource. 
		view = mInflater.inflate(R.layout.ctpushnews, container, false);
		
		// Only the first child is shown, so with no children the middlebar stays empty; the child
		// fills the bar, and its padding becomes its margins.
		if(listModel.children.size() > 0) {
			children.get(0).createView((ViewGroup)view, savedInstanceState);
			View v = children.get(0).getView();
    	 
			LinearLayout.LayoutParams childLayoutParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
			SlideMenuUtils.setMarginsDp(childLayoutParams, view, children.get(0).model.padding.left, children.get(0).model.padding.top, children.get(0).model.padding.right, children.get(0).model.padding.bottom);
			v.setLayoutParams(childLayoutParams);
			((LinearLayout)view.findViewById(R.id.middlebar)).addView(v);
		}
		
		// The inflated layout must contain hidebutton and deletebutton as Buttons, or wiring them
		// fails here.
		Button hideButton = (Button)view.findViewById(R.id.hidebutton);
		hideButton.setOnClickListener(new FinishClickListener(this));
		Button deleteButton = (Button)view.findViewById(R.id.deletebutton);
		deleteButton.setOnClickListener(new DeleteClickListener(this));
		
		SlideMenuUtils.setPaddingDp(view, model.margin.left, model.margin.top, model.margin.right, model.margin.bottom);		
	}
    
	@Override
	public void onDestroy() {
	}
}
