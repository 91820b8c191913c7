package com.velmelin.application22.controls;

import android.app.Dialog;
import android.content.Context;
import android.view.MotionEvent;

import com.velmelin.application22.model.TouchManager;

/**
 * Diálogo que pasa sus eventos de toque por el {@link TouchManager}
 */
public class TouchDialog extends Dialog
{
	public TouchDialog(Context context)
	{
		super(context);
	}
	
	@Override
	public boolean dispatchTouchEvent(MotionEvent ev)
	{
		boolean val = false;
		
		// The dialog handles the event first, then TouchManager receives that result along with
		// the event and decides the returned value.
		val = super.dispatchTouchEvent(ev);		
		val = TouchManager.onTouch(val, ev);
		
		return val;
	}
}
