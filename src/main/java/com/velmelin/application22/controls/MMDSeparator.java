/*
 * Draws a horizontal separator line as a LinearLayout. When a ControlItem is set, the line spans
 * the full screen width, and its height is the model's heightPx passed through dpToPx plus the
 * vertical padding. Only the area inside the padding is filled, using the paint made by
 * setBackgroundColor.
 */
package com.velmelin.application22.controls;

import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.velmelin.application22.controls.adapters.ControlItem;
import com.velmelin.application22.model.PaintFactory;
import com.velmelin.application22.model.ViewUtils;
import com.velmelin.application22.model.AppUtils;

public class MMDSeparator extends LinearLayout {
	protected ControlItem control = null;
	
	public MMDSeparator(Context context) {
		super(context);
	}
	
	public MMDSeparator(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	public void setControl(ControlItem control) {
		this.control = control;
	}

	//--------------------------------------------------------------------------------
    // Dimensions handling
    //--------------------------------------------------------------------------------

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		// Zero sizes from a view that has not been laid out yet are ignored.
		if (w != 0 && h != 0) {
			ViewUtils.handleSizeChanged(this);
		}
	}
	
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		if (control == null) {
			super.onMeasure(widthMeasureSpec, heightMeasureSpec);
			return;
		}
		//---		
		Activity activity = (Activity) getContext();
		// Multiplying by 100 and then dividing by 100 leaves the full screen width. resolveSize
		// still caps it under an AT_MOST spec.
		int reallyWidth = (AppUtils.getScreenWidth(activity) * 100) / 100;
		reallyWidth = resolveSize(reallyWidth, widthMeasureSpec);
		// sizeUnit and a zero heightPx are not checked here. With a converted height of 3 and 4
		// pixels of padding top and bottom, the result is 11.
		int reallyHeight = AppUtils.dpToPx(getContext(), control.model.heightPx) + getPaddingTop() + getPaddingBottom();
		reallyHeight = resolveSize(reallyHeight, heightMeasureSpec);
		//---
		widthMeasureSpec = MeasureSpec.makeMeasureSpec(reallyWidth, MeasureSpec.EXACTLY);
		heightMeasureSpec = MeasureSpec.makeMeasureSpec(reallyHeight, MeasureSpec.EXACTLY);
		//---		
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}

	//--------------------------------------------------------------------------------
    // View drawing
    //--------------------------------------------------------------------------------

	protected Paint backgroundPaint = null;
	
	@Override
	protected void onDraw(Canvas canvas) {
		if (backgroundPaint != null) {
			// Padding is left unpainted, so the line sits inside it.
			Rect internalFrame = new Rect(getPaddingLeft(), getPaddingTop(), getWidth() - getPaddingRight(), getHeight() - getPaddingBottom()); 
			canvas.drawRect(internalFrame, backgroundPaint);
		}
	}
	
	public void setBackgroundColor(String hexCode, int alpha) {
		if (alpha != 0) {
			// A zero alpha keeps any earlier paint; setWillNotDraw(false) is needed for a
			// LinearLayout to reach onDraw.
			backgroundPaint = PaintFactory.createPaint(hexCode, alpha);
			setWillNotDraw(false);
		}
	}
	
}
