/*
 * Routes touch events among controls registered for the current gesture, through static state
 * shared by all callers. onTouch forwards each non-down event to dispatchTouch, where the first
 * registered control to accept an event becomes touchOwner and alone receives the rest of that
 * gesture. ACTION_UP clears the list, owner and pressed view, so controls must register again for
 * the next gesture.
 */
package com.velmelin.application22.model;

import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;

/**
 * Touch manager that will transmit the touch events to controls
 *
 */
public class TouchManager {

    public static ArrayList<View> touchables = null;
    public static View touchOwner = null;
    
    protected static View pressedView = null;
    private static View focusedView = null;
    

    public static void reset() {
        touchables = null;
        touchOwner = null;
    }

    /**
     * Each PressableView passed in must also be a View, or the cast throws; registering the same
     * control twice lists it twice.
     */
    public static void register(PressableView view) {
        if (touchables == null) {
            touchables = new ArrayList<View>();
        }
        touchables.add((View)view);
        
        // Update press state
        if (view.getWantsToShowPressed()) {
            // Only the first registered control wanting a pressed look becomes pressedView; later
            // ones are not shown pressed during this gesture.
            if (pressedView == null) {
                pressedView = (View)view;
                pressedView.invalidate();
            }
        }
    }
    
    
    public static boolean onTouch(boolean hooked, MotionEvent ev) {
        // ACTION_DOWN is not dispatched and returns the caller's hooked value unchanged; every
        // other action clears focus first.
        if (ev.getAction() != MotionEvent.ACTION_DOWN) {
            TouchManager.clearFocus();
        }
        
        if (ev.getAction() != MotionEvent.ACTION_DOWN) {
            hooked = TouchManager.dispatchTouch(ev);
        }
        if (ev.getAction() == MotionEvent.ACTION_UP) {
            // Last event in a series, reset for the next one
        
            TouchManager.reset();
            
            // Update press state
            if (TouchManager.pressedView != null) {
                // The redraw runs after pressedView is cleared, so the released control draws its
                // unpressed state.
                TouchManager.pressedView.invalidate();
            }
            TouchManager.pressedView = null;
        }
        return hooked;
    }
    
    public static boolean dispatchTouch(MotionEvent ev) {

        boolean result = false;
        int i;
        if (TouchManager.touchables == null) {
            return result;
        }
        
        // Cancel all potential pending actions
        if (TouchManager.touchOwner != null) {
            // On release every control but the owner gets cancelPress, so only the owner can
            // complete its action.
            if (ev.getAction() == MotionEvent.ACTION_UP) {
                for (i = 0; i < TouchManager.touchables.size(); i++) {
                    if (TouchManager.touchables.get(i) != TouchManager.touchOwner) {
                        ((PressableView)TouchManager.touchables.get(i)).cancelPress();
                    }
                }
            }
        }
        
        // Process touch event
        boolean found = false;
        for (i = 0; i < TouchManager.touchables.size(); i++) {
            found = false;
            View control = TouchManager.touchables.get(i);
            int[] locationOnScreen = new int[2];
            control.getLocationOnScreen(locationOnScreen);
            ev.offsetLocation(locationOnScreen[0], locationOnScreen[1]);
            // setLocation overrides the offset just applied, turning raw screen coordinates into
            // local ones, e.g. raw (300, 500) over a control at (100, 200) gives (200, 300).
            ev.setLocation(
                    ev.getRawX() - locationOnScreen[0], 
                    ev.getRawY() - locationOnScreen[1]);
            if ((TouchManager.touchOwner == null) || ((TouchManager.touchOwner != null) && (TouchManager.touchOwner == TouchManager.touchables.get(i)))) {
                found = TouchManager.touchables.get(i).onTouchEvent(ev);
            }
            
            if (found) {
                result = true;
                
                // First control that could accept the event take it forever
                if (TouchManager.touchOwner == null) {
                    TouchManager.touchOwner = TouchManager.touchables.get(i);
                }
                // Stopping at the first acceptor means controls later in the list never see this
                // event.
                break;
            }
        }

        return result;
    }
    
    /**
     * Returns <code>true</code> if the specified control is currently being
     * pressed.
     * @param pressedControl 
     */
    public static boolean isPressed(View pressedControl) {
        // Identity comparison: only the exact view instance chosen in register counts as pressed.
        if (TouchManager.pressedView == pressedControl) {
            return true;
        }
        return false;
    }
    
    
    
    /**
     * Clears keyboard focus for the current view
     */
    public static void clearFocus() {
        TouchManager.focusedView = null;
    }

    /**
     * Sets focus at the specified view
     */
    public static void requestFocusOn(View view) {
        focusedView = view;
        view.setFocusable(true);
        view.setFocusableInTouchMode(true);
        view.requestFocus();
    }

    /**
     * Returns <code>true</code> if no view has been given focus
     */
    public static boolean hasNoFocus() {
        return focusedView == null;
    }
}
