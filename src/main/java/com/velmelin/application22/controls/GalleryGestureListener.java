/*
 * Turns touch gestures into gallery movement by writing MMDCustomGallery's shared fields. Down,
 * tap and long press reset idleTime. A drag moves all three pages together with a speed-limited
 * offset. A fling calls movePrevious or moveNext, and a long press goes to handleLongPress.
 */
package com.velmelin.application22.controls;

import android.view.GestureDetector;
import android.view.MotionEvent;

/**
 * Listener de gestos
 */
class GalleryGestureListener extends GestureDetector.SimpleOnGestureListener
{
	final MMDCustomGallery gallery;

	/**
	 * Constructor
	 * @param customGallery
	 * 	Objeto del cual se extrae información de apoyo
	 */
	GalleryGestureListener(MMDCustomGallery customGallery)
	{
		gallery = customGallery;
	}

	@Override
	/**
	 * On down
	 */
	public boolean onDown(MotionEvent e)
	{
		gallery.touching = true;
		gallery.idleTime = 0;
		return true;
	}

	@Override
	/**
	 * On scroll
	 */
	public boolean onScroll(MotionEvent e1, MotionEvent e2,
			float distanceX, float distanceY)
	{
		if (e2.getAction() == MotionEvent.ACTION_MOVE)
		{
			// The first move of a drag records the start time and the current page's offset; later
			// moves are measured from these.
			if (gallery.scrolling == false)
			{
				gallery.touching = true;
				gallery.scrolling = true;
				gallery.idleTime = 0;
				gallery.scrollStartTime = System.currentTimeMillis();

				gallery.scrollStartOffset = gallery.pages[gallery.currentPage].getScrollOffset();
			}

			long currentTime = System.currentTimeMillis();
			long dt = currentTime - gallery.scrollStartTime;
			// The allowed drag distance grows with time since the drag began, at pageWidth per
			// swipeDuration; with pageWidth 400, swipeDuration 500 ms and dt 250 ms the limit is
			// 400/0.5*0.25 = 200 px.
			float speed = gallery.pageWidth /
					(gallery.swipeDuration / 1000.0f) * (dt / 1000.0f);
			// Recomputed from total finger travel since e1, replacing the incremental distance the
			// detector passed in.
			distanceX = e1.getX() - e2.getX();

			if (distanceX < (speed * -1))
			{
				distanceX = speed * -1;
			}

			if (distanceX > speed)
			{
				distanceX = speed;
			}

			int newOffset = Math.round(gallery.scrollStartOffset + distanceX);

			// Clamped to plus or minus pageWidth so a drag never shifts more than one page.
			if (newOffset >= gallery.pageWidth) newOffset = gallery.pageWidth;
			if (newOffset <= (gallery.pageWidth * -1)) newOffset = gallery.pageWidth * -1;

			gallery.pages[0].scrollToOffset(newOffset, 0, gallery.currentPage);
			gallery.pages[1].scrollToOffset(newOffset, 0, gallery.currentPage);
			gallery.pages[2].scrollToOffset(newOffset, 0, gallery.currentPage);

			return true;
		}

		return false;
	}

	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2,
			float velocityX, float velocityY)
	{
		// + / -120 <- si no posee dicha distancia
		// + / -200 <- velocidad mínima
		if (Math.abs(e1.getY() - e2.getY()) > 250)
		{
			return false;
		}

		// A rightward swipe of over 120 px at over 200 px/s goes back one page; the mirrored
		// leftward case below goes forward.
		if (e2.getX() - e1.getX() > 120 && Math.abs(velocityX) > 200)
		{
			gallery.movePrevious();
		}

		if (e1.getX() - e2.getX() > 120 && Math.abs(velocityX) > 200)
		{
			gallery.moveNext();
		}

		return false;
	}

	@Override
	/**
	 * On show press
	 */
	public void onShowPress(MotionEvent e)
	{
		;
	}

	@Override
	/**
	 * On single up
	 */
	public boolean onSingleTapUp(MotionEvent e)
	{
		gallery.idleTime = 0;
		return false;
	}

	@Override
	/**
	 * On long press
	 */
	public void onLongPress(MotionEvent e)
	{
		gallery.idleTime = 0;
		gallery.handleLongPress();
	}
}
