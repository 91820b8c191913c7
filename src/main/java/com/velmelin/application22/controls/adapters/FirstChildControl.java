/*
 * A container control that displays just its first child. createView builds only children.get(0)
 * and takes over that child's view as its own. With no children it shows an empty TextView
 * instead, so getView still returns a view.
 */
package com.velmelin.application22.controls.adapters;

import android.content.Context;
import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.TextView;

import com.velmelin.application22.model.ContentItem;

/**
 * Shows only its first child
 */
public class FirstChildControl extends ContainerControl
{
	public FirstChildControl(Context context, ContentItem model)
	{
		super(context, model);
	}


	@Override
	public void createView(ViewGroup parent, Bundle savedInstanceState)
	{
		if (children.size() == 0)
			view = new TextView(context);
		else
		{
			// The remaining children never get createView, so their views stay unbuilt.
			children.get(0).createView(parent, savedInstanceState);
			view = children.get(0).getView();
		}
	}
}
