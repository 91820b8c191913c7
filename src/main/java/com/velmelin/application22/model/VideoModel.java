/*
 * Content item for a video with a title, source kind and URL. It defaults to a URL source with
 * empty strings, and createView builds a VideoControl.
 */
package com.velmelin.application22.model;

import android.content.Context;

import com.velmelin.application22.controls.adapters.ControlItem;
import com.velmelin.application22.controls.adapters.VideoControl;

public class VideoModel extends ContentItem {

    public String title;
    public VideoSourceType sourceType;
    public String url;

    public VideoModel() {
        super();

        title = "";
        sourceType = VideoSourceType.VIDEO_SOURCE_URL;
        url = "";
    }

    @Override
    public ControlItem createView(Context context) {
        return new VideoControl(context, this);
    }

}
