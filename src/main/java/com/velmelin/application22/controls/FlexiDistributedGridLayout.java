/*
 * Every child is measured at one shared cell width and the height of each row is recorded. Layout
 * then spreads the leftover width as equal gaps before, between and after the columns.
 */
package com.velmelin.application22.controls;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

/**
 * Lays its children out in a grid of as many columns as fit cells at least minCellWidth wide,
 * each cell at most maxCellWidth wide, with the columns spread over the width. A row is as tall as
 * its tallest cell.
 */
public class FlexiDistributedGridLayout extends ViewGroup {
	private final int minCellWidth;
	private final int maxCellWidth;
	private int columns = 1;
	private int cellWidth;
	private int[] rowHeights = new int[0];

	public FlexiDistributedGridLayout(Context context, int minCellWidth, int maxCellWidth) {
		super(context);
		// Clamped to 1 so the division by minCellWidth in onMeasure can't divide by zero.
		this.minCellWidth = Math.max(minCellWidth, 1);
		this.maxCellWidth = maxCellWidth;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// When there is no width limit, maxCellWidth is used as the available width.
		int width = MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED ? maxCellWidth
				: MeasureSpec.getSize(widthMeasureSpec);
		// Example: width 1000, minCellWidth 300 and 5 children give min(3, 5) = 3 columns; there
		// are never more columns than children and never fewer than one.
		columns = Math.max(1, Math.min(width / minCellWidth, Math.max(getChildCount(), 1)));
		cellWidth = Math.min(width / columns, maxCellWidth);
		rowHeights = new int[(getChildCount() + columns - 1) / columns];
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			child.measure(MeasureSpec.makeMeasureSpec(cellWidth, MeasureSpec.EXACTLY),
					MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
			rowHeights[i / columns] = Math.max(rowHeights[i / columns], child.getMeasuredHeight());
		}
		int height = 0;
		for (int h : rowHeights)
			height += h;
		setMeasuredDimension(resolveSize(cellWidth * columns, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		// Example: 1080 px wide with 3 cells of 300 leaves 180, so the gap is 180 / 4 = 45 and the
		// cells start at 45, 390 and 735.
		int gap = ((r - l) - cellWidth * columns) / (columns + 1);
		int top = 0;
		for (int i = 0; i < getChildCount(); i++) {
			if (i > 0 && i % columns == 0)
				top += rowHeights[i / columns - 1];
			View child = getChildAt(i);
			int left = gap + (i % columns) * (cellWidth + gap);
			child.layout(left, top, left + cellWidth, top + child.getMeasuredHeight());
		}
	}
}
