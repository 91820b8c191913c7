/*
 * A Spinner that sizes itself from a ControlItem model, in the same way as the other controls. It
 * also calls an extra listener on every setSelection call, including one that repeats the current
 * position. That listener is separate from Spinner's own OnItemSelectedListener and is registered
 * through setOnItemSelectedEvenIfUnchangedListener.
 */
package com.velmelin.application22.controls;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.Spinner;

import com.velmelin.application22.controls.adapters.ControlItem;
import com.velmelin.application22.model.SizeUnit;
import com.velmelin.application22.model.ViewUtils;
import com.velmelin.application22.model.AppUtils;

public class MMDSpinner extends Spinner {
	protected ControlItem control = null;
	
	public MMDSpinner(Context context) {
		super(context);
	}
	
	public MMDSpinner(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	//--------------------------------------------------------------------------------
    // Internal Event Management Behaviour
    //--------------------------------------------------------------------------------
	
	@Override
	public void setSelection(int position) {
		// This runs after the normal selection on every call, even for the same position. The
		// listener receives a null parent and view and an id of 0, so it can rely only on the
		// position.
		super.setSelection(position);
		if (itemSelectedListener != null) {
			itemSelectedListener.onItemSelected(null, null, position, 0);
		}
	}
	
	/**
	 * Null means no extra call. It is not affected by setOnItemSelectedListener.
	 */
	protected OnItemSelectedListener itemSelectedListener;
	protected boolean notifyOnReselect = true;
	
	public void setOnItemSelectedEvenIfUnchangedListener(OnItemSelectedListener listener) {
		itemSelectedListener = listener;
	}
	
	//--------------------------------------------------------------------------------
    // Dimensions handling
    //--------------------------------------------------------------------------------

	public void setControl(ControlItem control) {
		this.control = control;
	}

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
			// A zero model width keeps the parent's spec. Otherwise the width is a screen
			// percentage, with 40 on a 1000-pixel screen giving 400, or the dpToPx result, fitted
			// by resolveSize and forced EXACTLY.
			int reallyWidth = 0;
			if (control.model.sizeUnit == SizeUnit.SIZE_UNIT_PERCENT) {
				// This throws ClassCastException unless the spinner's context is an Activity.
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
			// The same steps apply to height, with heightPx read as a percentage in percent mode.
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

}
