package com.velmelin.application22.model;

/**
 * Image reference that scales with FIT_INSIDE by default.
 */
public class ImageItem {

    public String name;
    public String alt;
    public String path;
    public String url;
    public ScaleType scaleType;

    public ImageItem() {
        super();

        scaleType = ScaleType.FIT_INSIDE;
    }

}
