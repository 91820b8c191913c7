/*
 * ContentBlock subtype that adds no fields or behaviour of its own.
 */
package com.velmelin.application22.model;

public class SlideMenuScreen extends ContentBlock {

    public SlideMenuScreen() {
        super();
    }

}
