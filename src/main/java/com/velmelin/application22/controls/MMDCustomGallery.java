/*
 * Three GalleryPage views form a ring: currentPage shows currentPosition, the next slot holds the
 * following item and the previous slot the one before. A move turns currentPage one slot, reloads
 * only the slot that became the new neighbour, and animates to rest. A GestureDetector sees every
 * touch; onInterceptTouchEvent takes over the stream once the scrolling flag is true, and
 * onTouchEvent settles a drag when the finger lifts.
 */
package com.velmelin.application22.controls;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.Interpolator;
import android.widget.BaseAdapter;

/**
 * A swiping gallery of the adapter's items. Three pages hold the shown item and its two
 * neighbours; a swipe or an arrow slides the next one in (GalleryAnimation), and auto-scroll
 * moves back and forth between the ends (AutoScrollTask). A circular gallery goes from the last
 * item on to the first.
 */
public class MMDCustomGallery extends MMDFrameLayout {
	final Context context;
	BaseAdapter adapter = null;
	final GalleryPage[] pages = new GalleryPage[3];
	/** The page that shows the current item. */
	int currentPage = 0;
	int currentPosition = 0;
	int pageWidth = 0;
	final int swipeDuration = 300;
	final Interpolator interpolator = new DecelerateInterpolator();
	boolean touching = false;
	boolean scrolling = false;
	long idleTime = 0;
	long scrollStartTime = 0;
	int scrollStartOffset = 0;
	int autoScrollDirection = 1;
	final Handler autoScrollHandler = new Handler();
	final AutoScrollTask autoScrollTask = new AutoScrollTask(this);
	/**
	 * Zero means auto-scroll is off.
	 */
	int autoScrollDelay = 0;
	private boolean circular = false;
	private final GalleryAnimation animation = new GalleryAnimation(this);
	private final GestureDetector gestures;

	public MMDCustomGallery(Context context) {
		this(context, null);
	}

	public MMDCustomGallery(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		for (int i = 0; i < 3; i++)
			pages[i] = new GalleryPage(this, i, this);
		gestures = new GestureDetector(context, new GalleryGestureListener(this));
	}

	public void setAdapter(BaseAdapter adapter) {
		this.adapter = adapter;
		// A new adapter always starts again at the first item.
		currentPosition = getFirstPosition();
		reloadData();
	}

	public void setIsGalleryCircular(boolean circular) {
		this.circular = circular;
	}

	/**
	 * Moves on every delay milliseconds; 0 stops.
	 */
	public void setAutoScroll(int delay) {
		autoScrollDelay = delay;
		// Any pending step is removed first, so repeated calls never queue two tasks.
		autoScrollHandler.removeCallbacks(autoScrollTask);
		if (delay > 0)
			autoScrollHandler.postDelayed(autoScrollTask, delay);
	}

	public int getFirstPosition() {
		return 0;
	}

	public int getLastPosition() {
		// Returns -1 both when there is no adapter and when it is empty, so canMove refuses every
		// move in both cases.
		return adapter == null ? -1 : adapter.getCount() - 1;
	}

	int getNextIndex(int page) {
		// Ring arithmetic over the three pages: from page 2 the next page is 0 and the previous
		// one is (2 + 2) % 3 = 1.
		return (page + 1) % 3;
	}

	int getPreviousIndex(int page) {
		return (page + 2) % 3;
	}

	/**
	 * Where page index sits while page shown is on screen: the next one to its right, the
	 * previous one to its left.
	 */
	int getPageOffset(int index, int shown) {
		if (index == shown)
			return 0;
		// Any page that is neither the shown one nor its next one is treated as the previous page.
		return index == getNextIndex(shown) ? -pageWidth : pageWidth;
	}

	private int step(int position, int by) {
		int count = getLastPosition() + 1;
		// Circular example with 5 items: step(4, 1) = (4 + 1 + 5) % 5 = 0 and step(0, -1) = 4.
		// Otherwise positions can run past either end, so loadPage may receive -1 or the count.
		if (circular && count > 0)
			return (position + by + count) % count;
		return position + by;
	}

	/**
	 * Shows the adapter's items again at the current position.
	 */
	public void reloadData() {
		pages[currentPage].loadPage(currentPosition);
		pages[getNextIndex(currentPage)].loadPage(step(currentPosition, 1));
		pages[getPreviousIndex(currentPage)].loadPage(step(currentPosition, -1));
		// Every page goes back to its resting offset relative to the current page.
		for (GalleryPage page : pages)
			page.scrollToOffset(0, 0, currentPage);
	}

	private boolean canMove(int by) {
		int target = step(currentPosition, by);
		// The target != currentPosition check keeps a one-item circular gallery from moving, since
		// (0 + 1 + 1) % 1 = 0 lands on itself.
		return target >= getFirstPosition() && target <= getLastPosition() && target != currentPosition;
	}

	public void moveNext() {
		// Only the slot beyond the new current page is reloaded; the old current page becomes the
		// previous neighbour and keeps its content.
		if (canMove(1)) {
			currentPosition = step(currentPosition, 1);
			currentPage = getNextIndex(currentPage);
			pages[getNextIndex(currentPage)].loadPage(step(currentPosition, 1));
		}
		// Runs even when the move is refused, so a drag past either end snaps back.
		slide();
	}

	public void movePrevious() {
		if (canMove(-1)) {
			currentPosition = step(currentPosition, -1);
			currentPage = getPreviousIndex(currentPage);
			pages[getPreviousIndex(currentPage)].loadPage(step(currentPosition, -1));
		}
		slide();
	}

	private void slide() {
		animation.startAnimationTo(currentPage);
		startAnimation(animation);
	}

	/**
	 * A long press on the gallery is a long click on it.
	 */
	void handleLongPress() {
		performLongClick();
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		// Page offsets depend on the width, so all pages are placed again whenever it changes.
		pageWidth = w;
		for (GalleryPage page : pages)
			page.scrollToOffset(0, 0, currentPage);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent event) {
		gestures.onTouchEvent(event);
		// Children keep the events until scrolling becomes true; after that this view receives the
		// rest of the gesture.
		return scrolling;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Captured before the detector runs, because a fling handled inside it may change
		// currentPage.
		int shown = currentPage;
		boolean used = gestures.onTouchEvent(event);
		if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
			touching = false;
			// A fling has moved on already; a drag moves on once it passes half a page.
			if (scrolling && shown == currentPage) {
				scrolling = false;
				int offset = pages[currentPage].getScrollOffset();
				// Example: with pageWidth 1000, an offset of 600 passes 500 and moves to the next
				// page, while an offset of -300 slides back to the current one.
				if (offset > pageWidth / 2)
					moveNext();
				else if (offset < -pageWidth / 2)
					movePrevious();
				else
					slide();
			}
			// Cleared on the fling and non-scrolling paths as well.
			scrolling = false;
		}
		return used || super.onTouchEvent(event);
	}

	@Override
	protected void onDetachedFromWindow() {
		// Without this, a posted auto-scroll step would keep running after the view leaves the
		// window.
		autoScrollHandler.removeCallbacks(autoScrollTask);
		super.onDetachedFromWindow();
	}
}
