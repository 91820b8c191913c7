/*
 * Wraps at most one child control. With no child in the row model it shows an empty TextView.
 * Otherwise it builds the first child's view inside an MMDLinearLayout and uses that layout as its
 * own view. The child's padding becomes margins around the child view, and this model's margin
 * becomes padding on the whole control.
 */
package com.velmelin.application22.controls.adapters;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velmelin.application22.controls.MMDLinearLayout;
import com.velmelin.application22.model.ContentItem;
import com.velmelin.application22.model.RowContainer;
import com.velmelin.application22.model.SlideMenuUtils;

// Control visual representation that holds another control
public class StaticControl extends ContainerControl 
{
	protected final RowContainer rowModel;
	
	public StaticControl(Context context, ContentItem model) 
	{
		super(context, model);
		rowModel = (RowContainer)model;
	}

	@Override
	public void createView(ViewGroup container,	Bundle savedInstanceState)
	{
		// Only the first child is shown; any further children are not built here.
		if (rowModel.children.size() == 0)
		{
			// Show an empty text view if there is no child control
			TextView tv = new TextView(context);
			this.view = tv;
		}
		else
		{
			ControlItem control = children.get(0);
			LinearLayout linearLayout = new MMDLinearLayout(context);
			((MMDLinearLayout)linearLayout).setControl(this);
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);	
			// The child's padding values are turned into margins on params, which the child's view
			// receives after it is built.
			SlideMenuUtils.setMarginsDp(params, linearLayout, control.model.padding.left, control.model.padding.top, control.model.padding.right, control.model.padding.bottom);
			// The child builds its view against the new layout first, then its layout params are
			// replaced by params before it is added.
			control.createView((ViewGroup)linearLayout, savedInstanceState);
			View view = control.getView();
			view.setLayoutParams(params);
			((MMDLinearLayout)linearLayout).addView(view);
			this.view = linearLayout;
		}

		// Set padding on the entire control
		SlideMenuUtils.setPaddingDp(this.view, model.margin.left, model.margin.top, model.margin.right, model.margin.bottom);
	}
	
	/**
	 * onStart and onResume add nothing to the base class behaviour.
	 */
	@Override
	public void onStart()
	{
		super.onStart();
	}

	@Override
	public void onResume()
	{
		super.onResume();
	}
}
