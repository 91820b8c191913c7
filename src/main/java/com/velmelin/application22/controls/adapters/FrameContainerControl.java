/*
 * Builds a frame layout control that stacks its child controls on top of one another, styles the
 * frame from the model, and makes the frame tappable when the model carries a tag. createView must
 * run before onStart or onStop, because both of those use the frameView that createView sets. Each
 * child fills the frame, and the child's own padding is applied as its margins. The container's
 * own margin becomes padding on the frame view.
 */
package com.velmelin.application22.controls.adapters;

import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.widget.FrameLayout;

import com.velmelin.application22.controls.MMDFrameLayout;
import com.velmelin.application22.model.ContentItem;
import com.velmelin.application22.model.FrameModel;
import com.velmelin.application22.model.PressableView;
import com.velmelin.application22.model.SlideMenuUtils;

public class FrameContainerControl extends ContainerControl {
	protected final FrameModel frameModel;
    protected MMDFrameLayout frameView;
	
	public FrameContainerControl(Context context, ContentItem item) {
		super(context, item);
		
		frameModel = (FrameModel)item;
	}

	@Override
	public void createView(ViewGroup container, Bundle savedInstanceState) {
		view = new MMDFrameLayout(context);
		frameView = (MMDFrameLayout)view;
		frameView.setControl(this);

		frameView.setBackgroundImage(model.backgroundColor);
		frameView.setBackgroundColor(model.borderColor, model.borderWidth);
		frameView.setBorder(model.textColor, model.elevation);
		frameView.setCornerRadius(model.cornerRadius);
    	
    	for(int i=0;i<children.size();i++) {
    		children.get(i).createView((ViewGroup)view, savedInstanceState);
    		View v = children.get(i).getView();
    		// A child may produce no view; such a child is skipped instead of being added.
    		if(v!=null) {
    			FrameLayout.LayoutParams childLayoutParams = new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
    			SlideMenuUtils.setMarginsDp(childLayoutParams, view, children.get(i).model.padding.left, children.get(i).model.padding.top, children.get(i).model.padding.right, children.get(i).model.padding.bottom);
    			childLayoutParams.gravity = Gravity.TOP;
    			v.setLayoutParams(childLayoutParams);
    			frameView.addView(v);
    		}
    	}
    	
    	// An empty tag means no action, so the frame gets no click listener and no pressed look.
    	if(!model.tag.equals("")) {
    		view.setOnClickListener(new ContainerClickListener(this));
    		((PressableView)view).setWantsToShowSomething(true);
    	}
    	
		SlideMenuUtils.setPaddingDp(view, model.margin.left, model.margin.top, model.margin.right, model.margin.bottom);		
	}
	
	@Override
	public void onStart() {
		super.onStart();
		frameView.onControlStart();
	}
	
	/**
	 * The frame is stopped before the base class, the reverse of the order used in onStart.
	 */
	@Override
	public void onStop() {
		frameView.onControlStop();
		super.onStop();
	}
}
