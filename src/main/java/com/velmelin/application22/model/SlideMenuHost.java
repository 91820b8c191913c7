package com.velmelin.application22.model;

import com.velmelin.application22.controls.adapters.ControlItem;

/**
 * Interface for activities that contain a slide menu.
 *
 */
public interface SlideMenuHost {

    /**
     * Returns the control in the slide menu.
     */
    public ControlItem getSlideMenuControl();
}
