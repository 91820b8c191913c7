/*
 * Gallery that sizes itself from an attached ControlItem's model and passes touches on without
 * claiming them. With no control set it measures as a plain Gallery. Otherwise the model's width
 * and heightPx become exact pixel sizes, read either as screen percentages or as dp. Each
 * ACTION_DOWN registers the view with TouchManager before Gallery handles the event.
 */
package com.velmelin.application22.controls;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Gallery;

import com.velmelin.application22.controls.adapters.ControlItem;
import com.velmelin.application22.model.AppUtils;
import com.velmelin.application22.model.PressableView;
import com.velmelin.application22.model.SizeUnit;
import com.velmelin.application22.model.TouchManager;

public class MMDWebViewGallery extends Gallery implements PressableView
{
	protected ControlItem control = null;
	
	public MMDWebViewGallery(Context context, AttributeSet attrs)
	{
		super(context, attrs);
	}
	
	public MMDWebViewGallery(Context context)
	{
		super(context);
	}
	
	public void setControl(ControlItem value)
	{
		control = value;
	}
	
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) { 
		if (control == null)
		{
			super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		}
		else
		{
			int w = 0;
			int h = 0;
			
			
			// Percent example: screen width 1080 and width 50 give 1080*50/100 = 540, then
			// resolveSize fits it to the parent's spec.
			if (control.model.sizeUnit == SizeUnit.SIZE_UNIT_PERCENT)
			{
				w = control.model.width;
				w = AppUtils.getScreenWidth((Activity) this.getContext()) * w / 100;
				w = resolveSize(w, widthMeasureSpec);
				
				
				h = control.model.heightPx;
				h = AppUtils.getScreenHeight((Activity) this.getContext()) * h / 100;
				h = resolveSize(h, heightMeasureSpec); 
			}
			else
			{
				// Any other unit is treated as dp and converted to pixels.
				w = AppUtils.dpToPx(this.getContext(), control.model.width);
				w = resolveSize(w, widthMeasureSpec);
				
				h = AppUtils.dpToPx(this.getContext(), control.model.heightPx);
				h = resolveSize(h, heightMeasureSpec);	
			}
			
	 		
			// EXACTLY makes Gallery use the resolved sizes as they are.
			super.onMeasure(
					MeasureSpec.makeMeasureSpec(w, MeasureSpec.EXACTLY),
					MeasureSpec.makeMeasureSpec(h, MeasureSpec.EXACTLY));
		}			
	}

	@Override
	public void cancelPress()
	{
		;
	}

	@Override
	public boolean getWantsToShowPressed()
	{
		return false;
	}

	@Override
	public void setWantsToShowSomething(boolean value)
	{
		;
	}
	
	@Override
	public boolean onTouchEvent(MotionEvent ev)
	{
		if (ev.getAction() == MotionEvent.ACTION_DOWN)
		{
			TouchManager.register(this);
		}
		
		super.onTouchEvent(ev);
		
		// Returns false even after Gallery processed the event, so the event is reported as
		// unhandled.
		return false;
	}
	
	@Override
	public void requestChildFocus(View child, View focused)
	{
		// Empty body, so Gallery's own handling of child focus requests does not run.
		;
	}
	
	@Override
	public boolean onDown(MotionEvent arg0)
	{
		return false;
	}
	
	/**
	 * Returns true without calling Gallery's fling handling, so the inherited fling scrolling does
	 * not run.
	 */
	@Override
	public boolean onFling(MotionEvent arg0, MotionEvent arg1, float arg2,
			float arg3)
	{
		return true;
	}    		
}
