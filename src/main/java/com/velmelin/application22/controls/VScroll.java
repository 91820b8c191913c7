/*
 * ScrollView that ignores touches and, after each layout, scrolls so its first child is centred
 * vertically.
 */
package com.velmelin.application22.controls;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ScrollView;

/*
 * Control scroll que se inicia al centro
 */
public class VScroll extends ScrollView {

	public VScroll(Context context, AttributeSet attrs, int defStyle)
	{
		super(context, attrs, defStyle);
	}

	public VScroll(Context context, AttributeSet attrs)
	{
		super(context, attrs);
	}

	public VScroll(Context context)
	{
		super(context);
	}
	
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returns false without calling super, so the user can't scroll it by touch.
        return false;
    }
    
    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        
        int viewHeight = this.getChildAt(0).getHeight();
        int layoutHeight = this.getHeight();
        
        // A 1000 px child in a 400 px view gives 500 - 200 = 300. A child shorter than the view
        // gives a negative value, and there must be at least one child.
        int initialScroll = (viewHeight / 2) - (layoutHeight / 2);
        
        this.scrollTo(0, initialScroll);
    }
    
}
