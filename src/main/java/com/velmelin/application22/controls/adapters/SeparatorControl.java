/*
 * Builds a separator view colored with the model's text color, with the model's margin applied as
 * padding.
 */
package com.velmelin.application22.controls.adapters;

import android.content.Context;
import android.os.Bundle;
import android.view.ViewGroup;

import com.velmelin.application22.controls.MMDSeparator;
import com.velmelin.application22.model.ContentItem;
import com.velmelin.application22.model.SeparatorItem;
import com.velmelin.application22.model.SlideMenuUtils;

public class SeparatorControl extends ControlItem {
	protected final SeparatorItem separatorModel;
    protected MMDSeparator separator;
   
	public SeparatorControl(Context context, ContentItem item) {
		super(context, item);
		
		separatorModel = (SeparatorItem)item;
	}

	@Override
	public void createView(ViewGroup container, Bundle savedInstanceState) {
		// The new MMDSeparator is kept in both view and separator, so either reference works
		// later.
		view = new MMDSeparator(context);
		separator = (MMDSeparator)view;
		separator.setControl(this);
    	 
		// The model's textColor, not its backgroundColor, gives the separator its color.
		separator.setBackgroundColor(model.textColor, 100);
		
		SlideMenuUtils.setPaddingDp(view, model.margin.left, model.margin.top, model.margin.right, model.margin.bottom);
	}
}
