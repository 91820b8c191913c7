/*
 * Builds a vertical MMDLinearLayout from a Container model and stacks each child control's view
 * inside it. Each child is created with the layout as parent, then given wrap-content params whose
 * weight, horizontal gravity and margins come from the child's model. A non-empty tag makes the
 * whole layout clickable through LinearClickListener, and the model's layout code sets where the
 * stack sits vertically.
 */
package com.velmelin.application22.controls.adapters;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.velmelin.application22.controls.MMDLinearLayout;
import com.velmelin.application22.model.Container;
import com.velmelin.application22.model.ContentItem;
import com.velmelin.application22.model.PressableView;
import com.velmelin.application22.model.SlideMenuUtils;

public class LinearControl extends ContainerControl
{
	/**
	 * The same model as the inherited field, cast once to Container to read its layout code.
	 */
	protected Container linearModel;


	public LinearControl(Context context, ContentItem model)
	{
		super(context, model);

		linearModel = (Container) model;
	}


	@Override
	public void createView(ViewGroup parent, Bundle savedInstanceState)
	{
		view = new MMDLinearLayout(context);
		((MMDLinearLayout) view).setControl(this);
		((MMDLinearLayout) view).setBaselineAligned(false);

		((MMDLinearLayout) view).setBackgroundImage(model.backgroundColor);
		((MMDLinearLayout) view).setBackgroundColor(model.borderColor, model.borderWidth);
		((MMDLinearLayout) view).setBorder(model.textColor, model.elevation);
		((MMDLinearLayout) view).setCornerRadius(model.cornerRadius);

		for (int i = 0; i < children.size(); i++)
		{
			children.get(i).createView((ViewGroup) view, savedInstanceState);
			View childView = children.get(i).getView();
			// A child that built no view is skipped and takes no slot in the layout.
			if (childView != null)
			{
				LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
				// A visible flag gives weight 0 and anything else gives weight 1, so only the
				// others share leftover space.
				if (children.get(i).model.visible)
					layoutParams.weight = 0;
				else layoutParams.weight = 1;

				// heightPx picks the child's placement: 0 is LEFT, 1 is CENTER, and any other
				// value, for example 5, is RIGHT.
				if (children.get(i).model.heightPx == 0)
					layoutParams.gravity = android.view.Gravity.LEFT;
				else if (children.get(i).model.heightPx == 1)
					layoutParams.gravity = android.view.Gravity.CENTER;
				else layoutParams.gravity = android.view.Gravity.RIGHT;
				// The child's padding values are applied as its outer margins in dp, while this
				// control's own margin values become the layout's inner padding below.
				SlideMenuUtils.setMarginsDp(layoutParams, view, children.get(i).model.padding.left,
					children.get(i).model.padding.top, children.get(i).model.padding.right,
					children.get(i).model.padding.bottom);

				childView.setLayoutParams(layoutParams);

				((MMDLinearLayout) view).addView(childView);
			}
		}

		if (!model.tag.equals(""))
		{
			view.setOnClickListener(new LinearClickListener(this));
			((PressableView) view).setWantsToShowSomething(true);
		}

		((MMDLinearLayout) view).setOrientation(LinearLayout.VERTICAL);

		SlideMenuUtils.setPaddingDp(view, model.margin.left, model.margin.top, model.margin.right, model.margin.bottom);

		// Layout code 0 gives gravity TOP, 1 gives CENTER, and any other value gives BOTTOM.
		if (linearModel.layout == 0)
			((MMDLinearLayout) view).setGravity(android.view.Gravity.TOP);
		else
		if (linearModel.layout == 1)
			((MMDLinearLayout) view).setGravity(android.view.Gravity.CENTER);
		else
			((MMDLinearLayout) view).setGravity(android.view.Gravity.BOTTOM);
	}


	@Override
	public void onStart()
	{
		super.onStart();
		((MMDLinearLayout) view).onControlStart();
	}


	/**
	 * The layout's own stop hook runs before the base stop, the reverse of the order in onStart.
	 */
	@Override
	public void onStop()
	{
		((MMDLinearLayout) view).onControlStop();
		super.onStop();
	}
}
