/*
 * A TextView with the same ControlStyle wiring as the text input control: the model, colour and
 * border go to the style, and onMeasure measures with the specs the style returns. setCustomizable
 * switches text selection and copying on or off.
 */
package com.velmelin.application22.controls;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;
import com.velmelin.application22.controls.adapters.ControlItem;

/**
 * TextView sized and styled by its control's model.
 */
public class MMDTextView extends TextView {
	protected final ControlStyle style = new ControlStyle(this);

	public MMDTextView(Context context) {
		super(context);
	}

	public MMDTextView(Context context, AttributeSet attrs) {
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
		// Index 0 of the style's result is the width spec and index 1 the height spec, used in
		// place of the specs the parent passed in.
		int[] specs = style.measure(widthMeasureSpec, heightMeasureSpec);
		super.onMeasure(specs[0], specs[1]);
	}

	/**
	 * Whether the user may select and copy the text.
	 */
	public void setCustomizable(boolean customizable) {
		// Passing false turns selection off again, so the flag can be changed after the view is
		// shown.
		setTextIsSelectable(customizable);
	}
}
