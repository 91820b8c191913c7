/*
 * A container control whose createView does nothing, so it assigns no view and builds none of its
 * children. It only inherits construction from the context and model.
 */
package com.velmelin.application22.controls.adapters;

import android.content.Context;
import android.os.Bundle;
import android.view.ViewGroup;

import com.velmelin.application22.model.ContentItem;

/**
 * A container that builds no view
 */
public class EmptyControl extends ContainerControl
{
	public EmptyControl(Context context, ContentItem model)
	{
		super(context, model);
	}


	@Override
	public void createView(ViewGroup parent, Bundle savedInstanceState)
	{
	}
}
