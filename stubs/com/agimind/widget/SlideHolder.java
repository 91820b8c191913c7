/*
 * Stand-in for the outside widget com.agimind.widget.SlideHolder, which no registry serves: a
 * small working replacement with the members the app calls. Its first child is the menu, laid
 * at the left edge under the second child, the content, and hidden while closed. A drag from the
 * left edge to the right slides the content aside and shows the menu; a drag back, or c(), slides
 * it home.
 */
package com.agimind.widget;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

public class SlideHolder extends FrameLayout {

	private float downX;
	private boolean open;

	public SlideHolder(Context context) {
		super(context);
	}

	private View content() {
		return getChildCount() > 1 ? getChildAt(1) : null;
	}

	private int menuWidth() {
		return getChildCount() > 0 ? getChildAt(0).getWidth() : 0;
	}

	@Override
	public void onViewAdded(View child) {
		super.onViewAdded(child);
		if (getChildCount() == 1)
			child.setVisibility(INVISIBLE);
	}

	private void openMenu() {
		View content = content();
		if (content != null) {
			getChildAt(0).setVisibility(VISIBLE);
			content.setTranslationX(menuWidth());
			open = true;
		}
	}

	/** Closes the menu. */
	public void c() {
		View content = content();
		if (content != null) {
			content.setTranslationX(0);
			getChildAt(0).setVisibility(INVISIBLE);
			open = false;
		}
	}

	/** Follows a drag: slides the menu open or shut once it passes the threshold. */
	private boolean slid(MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_DOWN)
			downX = event.getX();
		else if (event.getAction() == MotionEvent.ACTION_MOVE) {
			float dx = event.getX() - downX;
			if (!open && downX < getWidth() / 10f && dx > getWidth() / 8f)
				openMenu();
			else if (open && dx < -getWidth() / 8f)
				c();
			else
				return false;
			return true;
		}
		return false;
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent event) {
		return slid(event);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		slid(event);
		return true;
	}
}
