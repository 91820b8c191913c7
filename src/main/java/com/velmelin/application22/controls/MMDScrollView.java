/*
 * Builds a ScrollView sized from a ControlItem model, with an optional fill and border that may
 * have rounded corners. Because both are drawn at the current scroll offset, they stay over the
 * visible area. onTouchEvent hands vertical moves to ScrollView only once they pass a distance
 * from the down point, and it registers the view with TouchManager. It also reports whether a
 * scroll happened, using the flag that onScrollChanged keeps.
 */
package com.velmelin.application22.controls;

import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ScrollView;

import com.velmelin.application22.controls.adapters.ControlItem;
import com.velmelin.application22.model.SizeUnit;
import com.velmelin.application22.model.PaintFactory;
import com.velmelin.application22.model.ViewUtils;
import com.velmelin.application22.model.TouchManager;
import com.velmelin.application22.model.PressableView;
import com.velmelin.application22.model.AppUtils;

public class MMDScrollView extends ScrollView implements PressableView {
	/**
	 * Null until setControl is called; while null, ScrollView measures itself.
	 */
	protected ControlItem control = null;
	
	public MMDScrollView(Context context) {
		super(context);
	}
	
	public MMDScrollView(Context context, AttributeSet attrs) {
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
		if (control.model.width != 0) {
			// In percent mode, 25 on a 1200-pixel screen gives 300, which resolveSize then fits to
			// the parent's spec before it is forced EXACTLY.
			int reallyWidth = 0;
			if (control.model.sizeUnit == SizeUnit.SIZE_UNIT_PERCENT) {
				// This throws ClassCastException unless the context is an Activity.
				Activity activity = (Activity) getContext();
				reallyWidth = (AppUtils.getScreenWidth(activity) * control.model.width) / 100;
				reallyWidth = resolveSize(reallyWidth, widthMeasureSpec);
			} else {
				reallyWidth = AppUtils.dpToPx(getContext(), control.model.width);
				reallyWidth = resolveSize(reallyWidth, widthMeasureSpec);
			}
			//---
			widthMeasureSpec = MeasureSpec.makeMeasureSpec(reallyWidth, MeasureSpec.EXACTLY);
		}
		//---		
		if (control.model.heightPx != 0) {
			// heightPx is a screen percentage in percent mode, otherwise the value passed to
			// dpToPx.
			int reallyHeight = 0;
			if (control.model.sizeUnit == SizeUnit.SIZE_UNIT_PERCENT) {
				Activity activity = (Activity) getContext();
				reallyHeight = (AppUtils.getScreenHeight(activity) * control.model.heightPx) / 100;
				reallyHeight = resolveSize(reallyHeight, heightMeasureSpec);
			} else {
				reallyHeight = AppUtils.dpToPx(getContext(), control.model.heightPx);
				reallyHeight = resolveSize(reallyHeight, heightMeasureSpec);
			}
			//---
			heightMeasureSpec = MeasureSpec.makeMeasureSpec(reallyHeight, MeasureSpec.EXACTLY);
		}
		//---		
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}

	//--------------------------------------------------------------------------------
    // View drawing
    //--------------------------------------------------------------------------------

	protected Paint backgroundPaint = null;
	protected Paint borderPaint = null;
	
	/**
	 * Held in pixels, since setCornerRadius converts its argument. Zero selects the
	 * square-cornered paths in onDraw.
	 */
	protected int cornerRadius = 0;
	
	@Override
	protected void onDraw(Canvas canvas) {
		int borderWidth = AppUtils.dpToPx(getContext(), 1.0F);
		//---
		if (backgroundPaint != null) {
			if (cornerRadius > 0) {
				// The canvas is shifted by the scroll offset, so adding getScrollX and getScrollY
				// keeps the fill over the visible window. The rounded rect stops one pixel short
				// on the right and bottom.
				RectF internalRect = new RectF(getScrollX(), getScrollY(), getScrollX() + getWidth() - 1, getScrollY() + getHeight() - 1);
				canvas.drawRoundRect(internalRect, cornerRadius, cornerRadius, backgroundPaint);
			} else {
				Rect internalRect = new Rect(getScrollX(), getScrollY(), getScrollX() + getWidth(), getScrollY() + getHeight());
				canvas.drawRect(internalRect, backgroundPaint);
			}
		}
		//---		
		if (borderPaint != null) {
			if (cornerRadius > 0) {
				RectF externalRect = new RectF(getScrollX() + (borderWidth / 2), getScrollY() + (borderWidth / 2), getScrollX() + getWidth() - (borderWidth / 2), getScrollY() + getHeight() - (borderWidth / 2));
				// The radius is reduced by borderWidth, so a cornerRadius of 10 with a borderWidth
				// of 3 draws corners of radius 7.
				canvas.drawRoundRect(externalRect, cornerRadius - borderWidth, cornerRadius - borderWidth, borderPaint);
			} else {
				Rect externalRect = new Rect(getScrollX() + (borderWidth / 2), getScrollY() + (borderWidth / 2), getScrollX() + getWidth() - (borderWidth / 2), getScrollY() + getHeight() - (borderWidth / 2));
				canvas.drawRect(externalRect, borderPaint);
			}
		}
		//---
		super.onDraw(canvas);
	}
	
	public void setBackgroundColor(String hexCode, int alpha) {
		if (alpha != 0) {
			backgroundPaint = PaintFactory.createPaint(hexCode, alpha);
			setWillNotDraw(false);
		}
	}
	
	public void setCornerRadius(int radius) {
		cornerRadius = AppUtils.dpToPx(getContext(), radius);
	}
	
	public void setBorder(String hexCode, int width) {
		if (width != 0) {
			borderPaint = PaintFactory.createStrokePaint(getContext(), hexCode, width);
			setWillNotDraw(false);
		}
	}

	// Hook to have our pressable views control
	protected float lastTouchY;
	/**
	 * Reset on each down event and set by onScrollChanged when the vertical offset changes. A
	 * large move returns it.
	 */
	protected boolean scrolled;

	@Override
	public boolean onTouchEvent(MotionEvent et) {
		// getAction is compared unmasked, so pointer actions that carry an index bit fall into the
		// else branch.
		if (et.getAction() == MotionEvent.ACTION_DOWN) {
			// Every gesture start registers this view with TouchManager as a PressableView.
			TouchManager.register((PressableView) this);
			lastTouchY = et.getY();
			scrolled = false;
		}

		if (et.getAction() == MotionEvent.ACTION_MOVE) {
			// Small moves are not handed to the scroll view
			if (Math.abs(et.getY() - lastTouchY) > 30) {
				super.onTouchEvent(et);
				return scrolled;
			}
		} else {
			// Other actions reach ScrollView. Only the down event is reported as consumed, so the
			// rest of a gesture that no child took comes here.
			super.onTouchEvent(et);
		}
		
		// A move inside the 30-unit threshold reaches here and returns false.
		return et.getAction() == MotionEvent.ACTION_DOWN;
	}
	
	@Override
	protected void onScrollChanged(int l, int t, int oldl, int oldt) {
		// Only the vertical offset is compared, so a horizontal-only change clears the flag.
		if (t == oldt) {
			scrolled = false;
		} else {
			scrolled = true;
		}
		super.onScrollChanged(l, t, oldl, oldt);
	}

	/**
	 * These PressableView hooks do nothing: the scroll view never reports wanting a pressed look.
	 */
	@Override
	public void cancelPress() {
	}

	@Override
	public boolean getWantsToShowPressed() {
		return false;
	}

	@Override
	public void setWantsToShowSomething(boolean wants) {
	}
	
}
