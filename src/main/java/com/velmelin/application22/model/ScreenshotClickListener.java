package com.velmelin.application22.model;

import android.app.Activity;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.Toast;

import java.util.LinkedHashMap;

/**
 * Listener that captures the screen and sends it as form data
 * when the first item is clicked.
 *
 */
class ScreenshotClickListener implements DialogInterface.OnClickListener {

    final DialogController owner;
    final Activity activity;
    
    ScreenshotClickListener(DialogController owner, Activity activity) {
        this.owner = owner;
        this.activity = activity;
    }
    
    /**
     * Only the first item (which == 0) captures and sends; any other item does nothing.
     */
    @Override
    public void onClick(DialogInterface dialog, int which) {
        // First item of the dialog
        if (which == 0) {
            // Take a screenshot of the screen
            View view = activity.getWindow().getDecorView();
            // The drawing cache must be enabled before getDrawingCache() returns the rendered
            // window.
            view.setDrawingCacheEnabled(true);
            // Copies the cached bitmap, because disabling the cache on the next line releases the
            // original.
            Bitmap bitmap = Bitmap.createBitmap(view.getDrawingCache());
            view.setDrawingCacheEnabled(false);
            // Send the screenshot
            Toast.makeText(activity, "Sending screen capture to App Forge. Please check your dynamic content panel and save this screenshot to your computer.", Toast.LENGTH_LONG).show();
            // The form goes to "AppScreenShots" with the bitmap under the "screenshot" key.
            LinkedHashMap<String,Object> data = new LinkedHashMap<String,Object>();
            data.put("screenshot", bitmap);
            FormSender.sendFormData(activity, "AppScreenShots", data);
        }
    }
}
