/*
 * Arranges child controls in one MMDLinearLayout that is both the control's view and its
 * container, and applies the model's background, border and corner styling. Each child builds its
 * view and is added at wrap-content size, with a weight, vertical gravity and margins taken from
 * its own model. A non-empty tag makes the whole group clickable and calls
 * setWantsToShowSomething(true) on it. Start and stop calls are passed on to the layout around the
 * base class's handling.
 */
package com.velmelin.application22.controls.adapters;

import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.velmelin.application22.controls.MMDLinearLayout;
import com.velmelin.application22.model.FlowContainer;
import com.velmelin.application22.model.ContentItem;
import com.velmelin.application22.model.PressableView;
import com.velmelin.application22.model.SlideMenuUtils;

public class LinearGroupControl extends ContainerControl {
	/**
	 * The item cast to FlowContainer; its layout field picks the horizontal alignment.
	 */
	protected final FlowContainer groupModel;
	protected MMDLinearLayout groupView;
	

	public LinearGroupControl(Context context, ContentItem item) {
		super (context, item);
		groupModel = (FlowContainer) item;
	}
	
	@Override
	public void createView(ViewGroup parent, Bundle savedInstanceState) {
		view = new MMDLinearLayout(context);
		groupView = (MMDLinearLayout) view;
		groupView.setControl(this);
		groupView.setBackgroundImage(model.backgroundColor);

		groupView.setBackgroundColor(model.borderColor, model.borderWidth);
		groupView.setBorder(model.textColor, model.elevation);
		groupView.setCornerRadius(model.cornerRadius);
		
		LinearLayout layout = (LinearLayout) view;
		layout.setBaselineAligned(false);
		
		for (int i = 0; i < children.size(); i++) {
			
			children.get(i).createView((ViewGroup)view, savedInstanceState);
			View newView = children.get(i).getView();
			
			// Children that produce no view are skipped and leave no slot in the layout.
			if (newView != null) {
				LinearLayout.LayoutParams layoutParams =
					new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
				// A child whose model.visible is false gets weight 1 and takes a share of leftover
				// space. Weight 0 keeps a child at its wrapped size.
				if (children.get(i).model.visible)
					layoutParams.weight = 0.0f;
				else
					layoutParams.weight = 1.0f;
				// heightPx is read as vertical gravity: 0 top, 1 centre, any other value bottom.
				if (children.get(i).model.heightPx == 0)
					layoutParams.gravity = Gravity.TOP;
				else if (children.get(i).model.heightPx == 1)
					layoutParams.gravity = Gravity.CENTER;
				else
					layoutParams.gravity = Gravity.BOTTOM;
				
				SlideMenuUtils.setMarginsDp(layoutParams, view, children.get(i).model.padding.left, children.get(i).model.padding.top, children.get(i).model.padding.right, children.get(i).model.padding.bottom);
				
				newView.setLayoutParams(layoutParams);
				layout.addView(newView);
			}
		}
		
		if (!model.tag.equals("")) {
			// The view is cast to PressableView, so MMDLinearLayout must implement it.
			view.setOnClickListener(new LinearGroupClickListener(this));
			((PressableView)view).setWantsToShowSomething(true);
		}
		
		SlideMenuUtils.setPaddingDp(view, model.margin.left, model.margin.top, model.margin.right, model.margin.bottom);
		
		// 0 aligns left, 1 centres, any other value aligns right.
		if (groupModel.layout == 0)
			layout.setGravity(Gravity.LEFT);
		else if (groupModel.layout == 1)
			layout.setGravity(Gravity.CENTER);
		else
			layout.setGravity(Gravity.RIGHT);
	}
	
	@Override
	public void onStart() {
		// The base class's onStart runs before onControlStart. onStop reverses the order, stopping
		// the view before the base class.
		super.onStart();
		((MMDLinearLayout)view).onControlStart();
	}
	
	@Override
	public void onStop() {
		((MMDLinearLayout)view).onControlStop();
		super.onStop();
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
	}


}
