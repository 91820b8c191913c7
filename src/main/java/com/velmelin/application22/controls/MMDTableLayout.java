/*
 * Each child is measured into its column's width minus its margins, and each row's tallest cell
 * plus margins is recorded. Layout then shifts each child inside its cell by its horizontal and
 * vertical gravity. Styling and model sizing go through a ControlStyle, as in the other MMD views.
 */
package com.velmelin.application22.controls;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;

import com.velmelin.application22.controls.adapters.ControlItem;

/**
 * A grid of cols x rows cells that takes its children row by row. Each column gets an equal
 * share of the width; a row is as tall as its tallest cell. A child with weight 1 fills its cell's
 * width, and its gravity places it in the cell (WeightedLayoutParams).
 */
public class MMDTableLayout extends ViewGroup {
	protected final ControlStyle style = new ControlStyle(this);
	private final int cols;
	private final int rows;
	private int[] rowHeights;

	public MMDTableLayout(Context context, int cols, int rows) {
		super(context);
		// Clamped to 1 so cellWidth never divides by zero.
		this.cols = Math.max(cols, 1);
		this.rows = rows;
	}

	public void setControl(ControlItem control) {
		style.control = control;
	}

	public void setBackgroundColor(String hexCode, int alpha) {
		style.setBackgroundColor(hexCode, alpha);
	}

	public void setBorder(String hexCode, int width) {
		style.setBorder(hexCode, width);
	}

	public void setCornerRadius(int radius) {
		style.setCornerRadius(radius);
	}

	public void setBackgroundImage(String name) {
		style.setBackgroundImage(name);
	}

	public void onControlStart() {
		style.start();
	}

	public void onControlStop() {
		style.stop();
	}

	private int cellWidth(int width) {
		// Padding is taken off before the split and any remainder pixels stay unused. Example:
		// 1000 wide with 20 padding on each side and 3 columns gives 960 / 3 = 320.
		return (width - getPaddingLeft() - getPaddingRight()) / cols;
	}

	private static WeightedLayoutParams params(View child) {
		// A child without WeightedLayoutParams is treated as wrap-content with the defaults of a
		// new WeightedLayoutParams.
		return child.getLayoutParams() instanceof WeightedLayoutParams ? (WeightedLayoutParams) child.getLayoutParams()
				: new WeightedLayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int[] specs = style.measure(widthMeasureSpec, heightMeasureSpec);
		// The width comes from the spec's size whatever its mode, so an UNSPECIFIED width of 0
		// gives zero-width cells.
		int width = MeasureSpec.getSize(specs[0]);
		int cell = cellWidth(width);
		// At least rows entries, more when the children need more rows; example: 3 columns and 7
		// children need 3 rows, and rows without children keep height 0.
		rowHeights = new int[Math.max(rows, (getChildCount() + cols - 1) / cols)];
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			WeightedLayoutParams p = params(child);
			// Clamped at 0 so margins wider than the cell can't give a negative size.
			int room = Math.max(cell - p.leftMargin - p.rightMargin, 0);
			// A weight above 0 forces the full room; otherwise the child may be narrower, and
			// gravity places it later.
			child.measure(MeasureSpec.makeMeasureSpec(room, p.weight > 0 ? MeasureSpec.EXACTLY : MeasureSpec.AT_MOST),
					MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
			int row = i / cols;
			rowHeights[row] = Math.max(rowHeights[row], child.getMeasuredHeight() + p.topMargin + p.bottomMargin);
		}
		int height = getPaddingTop() + getPaddingBottom();
		for (int h : rowHeights)
			height += h;
		// The width is reported as it is; only the height is resolved against the parent.
		setMeasuredDimension(width, resolveSize(height, specs[1]));
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		int cell = cellWidth(r - l);
		int top = getPaddingTop();
		for (int i = 0; i < getChildCount(); i++) {
			if (i > 0 && i % cols == 0)
				top += rowHeights[i / cols - 1];
			View child = getChildAt(i);
			WeightedLayoutParams p = params(child);
			int w = child.getMeasuredWidth(), h = child.getMeasuredHeight();
			int left = getPaddingLeft() + (i % cols) * cell + p.leftMargin;
			int freeX = cell - p.leftMargin - p.rightMargin - w;
			int freeY = rowHeights[i / cols] - p.topMargin - p.bottomMargin - h;
			int horizontal = p.gravity & Gravity.HORIZONTAL_GRAVITY_MASK;
			int vertical = p.gravity & Gravity.VERTICAL_GRAVITY_MASK;
			// Example: a cell of 320, margins of 10 and 10 and a child 200 wide leave freeX 100;
			// centre adds 50, right adds 100 and anything else adds 0.
			left += horizontal == Gravity.CENTER_HORIZONTAL ? freeX / 2 : horizontal == Gravity.RIGHT ? freeX : 0;
			int y = top + p.topMargin + (vertical == Gravity.CENTER_VERTICAL ? freeY / 2 : vertical == Gravity.BOTTOM ? freeY : 0);
			child.layout(left, y, left + w, y + h);
		}
	}
}
