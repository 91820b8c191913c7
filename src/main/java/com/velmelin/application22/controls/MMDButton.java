/*
 * Button that passes colour, border and measuring to its ControlStyle and keeps the PressableView
 * press flag there.
 */
package com.velmelin.application22.controls;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;
import com.velmelin.application22.controls.adapters.ControlItem;
import com.velmelin.application22.model.PressableView;

/**
 * Button sized and styled by its control's model.
 */
public class MMDButton extends Button implements PressableView {
	protected final ControlStyle style = new ControlStyle(this);

	public MMDButton(Context context) {
		super(context);
	}

	public MMDButton(Context context, AttributeSet attrs) {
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
		// The style may replace either spec with an EXACTLY size from the model before Button
		// measures itself.
		int[] specs = style.measure(widthMeasureSpec, heightMeasureSpec);
		super.onMeasure(specs[0], specs[1]);
	}

	public boolean getWantsToShowPressed() {
		return style.wantsToShowPressed;
	}

	public void cancelPress() {
		// Clears only the pressed state; the wantsToShowPressed flag keeps its value.
		setPressed(false);
	}

	public void setWantsToShowSomething(boolean value) {
		// Sets the same flag that getWantsToShowPressed reads.
		style.wantsToShowPressed = value;
	}
}
