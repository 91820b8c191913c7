/*
 * Builds an MMDTableLayout from a two-level tree: each child of this control is a row container,
 * and each row's children are cells. The column count comes from the first row. Every cell's view
 * is created with the table as parent and added in row order, with layout params derived from the
 * cell's first child model. onStart and onStop bracket the base lifecycle with the table's own
 * hooks.
 */
package com.velmelin.application22.controls.adapters;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.velmelin.application22.controls.MMDTableLayout;
import com.velmelin.application22.controls.WeightedLayoutParams;
import com.velmelin.application22.model.Container;
import com.velmelin.application22.model.ContentItem;
import com.velmelin.application22.model.SlideMenuUtils;

/**
 * Lays out the cells of its row children as a table.
 */
public class TableControl extends ContainerControl
{
	public TableControl(Context context, ContentItem model)
	{
		super(context, model);
	}


	@Override
	public void createView(ViewGroup parent, Bundle savedInstanceState)
	{
		int nRows = children.size();
		// Columns are counted from the first row only; with no rows the table is 0 by 0.
		int nCols = nRows > 0 ? ((ContainerControl) children.get(0)).children.size() : 0;

		view = new MMDTableLayout(context, nCols, nRows);
		((MMDTableLayout) view).setControl(this);

		((MMDTableLayout) view).setBackgroundImage(model.backgroundColor);
		((MMDTableLayout) view).setBackgroundColor(model.borderColor, model.borderWidth);
		((MMDTableLayout) view).setBorder(model.textColor, model.elevation);
		((MMDTableLayout) view).setCornerRadius(model.cornerRadius);

		for (int i = 0; i < children.size(); i++)
		{
			ContainerControl row = (ContainerControl) children.get(i);

			for (int j = 0; j < row.children.size(); j++)
			{
				row.children.get(j).createView((ViewGroup) view, savedInstanceState);
				Container cell = (Container) row.children.get(j).model;
				View childView = row.children.get(j).getView();

				// A cell with no view is replaced by an empty TextView, so every cell still adds
				// exactly one view to the table.
				if (childView != null)
				{
					WeightedLayoutParams layoutParams = new WeightedLayoutParams(
						ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
					// A cell with no child model keeps its freshly built wrap-content params
					// untouched.
					if (cell.children.size() > 0)
					{
						ContentItem	childModel = cell.children.get(0);

						if (childModel.visible)
							layoutParams.weight = 0;
						else layoutParams.weight = 1;

						// Vertical placement comes from heightPx of the cell's first child and
						// horizontal placement from the cell's layout code, OR-ed together. For
						// example, heightPx 1 with layout 2 gives CENTER_VERTICAL | RIGHT.
						if (childModel.heightPx == 0)
							layoutParams.gravity = android.view.Gravity.TOP;
						else if (childModel.heightPx == 1)
							layoutParams.gravity = android.view.Gravity.CENTER_VERTICAL;
						else layoutParams.gravity = android.view.Gravity.BOTTOM;

						if (cell.layout == 0)
							layoutParams.gravity |= android.view.Gravity.LEFT;
						else
						if (cell.layout == 1)
							layoutParams.gravity |= android.view.Gravity.CENTER_HORIZONTAL;
						else
							layoutParams.gravity |= android.view.Gravity.RIGHT;

						SlideMenuUtils.setMarginsDp(layoutParams, childView, childModel.padding.left,
							childModel.padding.top, childModel.padding.right, childModel.padding.bottom);
					}

					childView.setLayoutParams(layoutParams);
				}
				else childView = new TextView(context);

				((MMDTableLayout) view).addView(childView);
			}
		}

		SlideMenuUtils.setPaddingDp(view, model.margin.left, model.margin.top, model.margin.right, model.margin.bottom);
	}


	@Override
	public void onStart()
	{
		super.onStart();
		((MMDTableLayout) view).onControlStart();
	}


	@Override
	public void onStop()
	{
		((MMDTableLayout) view).onControlStop();
		super.onStop();
	}
}
