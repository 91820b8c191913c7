/*
 * LinearLayout that hands its styling, measuring and background picture to a ControlStyle and
 * keeps the PressableView press flag in that same style, so press handling and look share one
 * object.
 */
package com.velmelin.application22.controls;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import com.velmelin.application22.controls.adapters.ControlItem;
import com.velmelin.application22.model.PressableView;

/**
 * LinearLayout sized and styled by its control's model.
 */
public class MMDLinearLayout extends LinearLayout implements PressableView {
	protected final ControlStyle style = new ControlStyle(this);

	public MMDLinearLayout(Context context) {
		super(context);
	}

	public MMDLinearLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setControl(ControlItem control) {
		// Must be set before measuring for the model's size to take effect.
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
		// LinearLayout weights then share out the width or height that the style may have made
		// exact.
		super.onMeasure(specs[0], specs[1]);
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

	/**
	 * The picture behind the page, the same as the background image.
	 */
	public void setBackgroundPicture(String name) {
		// Replaces any picture set with setBackgroundImage, since both write the same field.
		style.setBackgroundImage(name);
	}

	public boolean getWantsToShowPressed() {
		return style.wantsToShowPressed;
	}

	public void cancelPress() {
		// Clears only the pressed state; wantsToShowPressed keeps its value.
		setPressed(false);
	}

	public void setWantsToShowSomething(boolean value) {
		// The flag that getWantsToShowPressed reads back.
		style.wantsToShowPressed = value;
	}
}
