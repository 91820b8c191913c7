/*
 * ImageView that lets a ControlStyle set its background colour and border and fix its measure
 * specs from the control's model.
 */
package com.velmelin.application22.controls;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import com.velmelin.application22.controls.adapters.ControlItem;

/**
 * ImageView sized and styled by its control's model.
 */
public class MMDImageView extends ImageView {
	protected final ControlStyle style = new ControlStyle(this);

	public MMDImageView(Context context) {
		super(context);
	}

	public MMDImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setControl(ControlItem control) {
		// Read by onMeasure; while it is null, the model size is ignored.
		style.control = control;
	}

	public void setBackgroundColor(String hexCode, int alpha) {
		style.setBackgroundColor(hexCode, alpha);
	}

	public void setBorder(String hexCode, int width) {
		style.setBorder(hexCode, width);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int[] specs = style.measure(widthMeasureSpec, heightMeasureSpec);
		// ImageView then fits its drawable into the size that the style may have made exact.
		super.onMeasure(specs[0], specs[1]);
	}

	/**
	 * Fades the picture out at its edges.
	 */
	public void setDrawFadingEdges() {
		// Both directions are switched on together, and the fade keeps the view's default length.
		setHorizontalFadingEdgeEnabled(true);
		setVerticalFadingEdgeEnabled(true);
	}
}
