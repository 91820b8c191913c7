/*
 * Watches the media player's reported video size and hides the no-video image once a picture with
 * non-zero width and height appears; a size of 0 by 0 leaves the image shown.
 */
package com.velmelin.application22.activities;

import android.media.MediaPlayer;
import android.view.View;

class VideoSizeListener implements MediaPlayer.OnVideoSizeChangedListener {
	final PlaybackPreparedListener parent;
	VideoSizeListener(PlaybackPreparedListener parent){
		this.parent = parent;
	}
    @Override
    public void onVideoSizeChanged(MediaPlayer mp, int width, int height) {
        // Hide the no-video image once there is a picture
        if (width != 0 && height != 0) {
        	parent.activity.noVideoImage.setVisibility(View.INVISIBLE);	
        }
    }
}
