package com.velmelin.application22.model;

/**
 * Interface for all the controls that send press events to the touch manager. 
 *
 */
public interface PressableView {

    /**
     * Indicates whether the control wants to show its press state.
     */
    public boolean getWantsToShowPressed();

    /**
     * Cancels any potential pending action.
     */
    public void cancelPress();

    /**
     * Implementers must also extend View, because TouchManager casts every registered
     * PressableView to View.
     */
    public void setWantsToShowSomething(boolean value);

}
