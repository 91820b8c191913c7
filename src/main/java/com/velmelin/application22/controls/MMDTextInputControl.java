/*
 * An EditText whose sizing and decoration go through a ControlStyle bound to this view. setControl
 * gives the style its control model, and the colour and border setters pass their arguments
 * straight to it. onMeasure measures with the specs the style returns.
 */
package com.velmelin.application22.controls;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;
import com.velmelin.application22.controls.adapters.ControlItem;

/**
 * Text input sized and styled by its control's model.
 */
public class MMDTextInputControl extends EditText {
	protected final ControlStyle style = new ControlStyle(this);

	public MMDTextInputControl(Context context) {
		super(context);
	}

	public MMDTextInputControl(Context context, AttributeSet attrs) {
		super(context, attrs);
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

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// The style's result holds the width spec at index 0 and the height spec at index 1, and
		// these replace the parent's specs for the normal EditText measure.
		int[] specs = style.measure(widthMeasureSpec, heightMeasureSpec);
		super.onMeasure(specs[0], specs[1]);
	}
}
