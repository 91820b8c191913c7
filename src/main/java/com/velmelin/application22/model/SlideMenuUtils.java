package com.velmelin.application22.model;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.agimind.widget.SlideHolder;
import com.velmelin.application22.R;
import com.velmelin.application22.controls.adapters.ControlItem;

/**
 * Utilities for the sliding menu.
 *
 */
public class SlideMenuUtils {

    /**
     * Set padding in pixels of a <code>View</code> from padding in dp
     */
    public static void setPaddingDp(View view, int left, int top, int right, int bottom) {
        // Each side is converted from dp to pixels with the view's density. For example, 10 dp
        // becomes 20 px at density 2.0.
        Context context = view.getContext();
        left = AppUtils.dpToPx(context, left);
        top = AppUtils.dpToPx(context, top);
        right = AppUtils.dpToPx(context, right);
        bottom = AppUtils.dpToPx(context, bottom);
        view.setPadding(left, top, right, bottom);
    }

    /**
     * Apply margin in pixels from margin in dp in a <code>View</code> 
     * @param params the margin params
     * @param view the view to apply the params
     */
    public static void setMarginsDp(ViewGroup.MarginLayoutParams params, View view, int left, int top, int right, int bottom) {
        // Only the params are changed; the view supplies the context. The caller must still set
        // the params on a view.
        Context context = view.getContext();
        left = AppUtils.dpToPx(context, left);
        top = AppUtils.dpToPx(context, top);
        right = AppUtils.dpToPx(context, right);
        bottom = AppUtils.dpToPx(context, bottom);
        params.setMargins(left, top, right, bottom);
    }
    
    /**
     * Inflates the specified layout and wraps it with a slide menu.
     * @param activity The hosting activity.
     * @param layoutId The layout to inflate.
     * @param savedInstanceState The current instance. 
     * @return The control inside the slide menu.
     */
    public static ControlItem inflateSlideMenu(Activity activity, int layoutId, Bundle savedInstanceState) {
        LayoutInflater layoutInflater = (LayoutInflater)(activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE));
        // Inflated without a parent so it can be attached to the SlideHolder later.
        View innerView = layoutInflater.inflate(layoutId, null, false);
        return SlideMenuUtils.setupSlideMenu(activity, innerView, savedInstanceState);
    }

    /**
     * Wraps the specified layout in a slide holder together with the slide menu.
     * @param activity The hosting activity.
     * @param contentView The main content layout.
     * @param savedInstanceState The current instance. 
     * @return The control inside the slide menu, or <code>null</code> if none could be set up.
     */
    public static ControlItem setupSlideMenu(Activity activity, View contentView, Bundle savedInstanceState) {
        // On every failure below, the plain content view is set and null is returned. The activity
        // still shows its content, just without a menu.
        ControlItem result = null;
        SlideHolder slideHolder = new SlideHolder(activity);
        // The fixed id is what findSlideHolder looks up later.
        slideHolder.setId(R.id.slideHolder);

        // The menu comes from the renderer registered as "__slidemenu__". The cast assumes that
        // renderer is a SlideMenuScreen.
        SlideMenuScreen menuScreen = (SlideMenuScreen)AppUtils.getGlobalState(activity).getContentRoot().getRenderer(activity, "__slidemenu__");
        if (menuScreen == null) {
            // No slide menu defined
            Log.e("AppForge", "Slide menu: no slide menu screen found");
            activity.setContentView(contentView);
            return null;
        }
        
        if (menuScreen.content == null) {
            Log.e("AppForge", "Slide menu: no main control found");
            activity.setContentView(contentView);
            return null;
        }
        
        // Create menu control
        result = menuScreen.content.createView(activity);
        if (result == null) {
            Log.e("AppForge", "Slide menu: no main control CT could be built");
            activity.setContentView(contentView);
            return null;
        }
        
        // Must run before getView(). A null view falls back to showing the plain content.
        result.createView(null, savedInstanceState);
        View slideView = result.getView();
        if (slideView == null) {
            Log.e("AppForge", "Slide menu: no view returned by main control");
            activity.setContentView(contentView);
            return null;
        }
        else {
            // The menu panel is 250 dp wide and fills the parent's height.
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(AppUtils.dpToPx(activity, 250.0F), 
                    FrameLayout.LayoutParams.FILL_PARENT);
            slideView.setLayoutParams(params);
        }
        
        // Create slideHolder
        slideHolder.addView(slideView);
        slideHolder.addView(contentView);
        activity.setContentView(slideHolder);
        
        return result;
    }
    
    public static SlideHolder findSlideHolder(Activity activity) {
        View contentView = activity.findViewById(android.R.id.content);
        // Returns null when the activity was set up without a slide menu.
        return (SlideHolder)contentView.findViewById(R.id.slideHolder);
    }
    
    /**
     * Closes the sliding menu.
     * @param activity The hosting activity.
     */
    public static void closeSlideMenu(Activity activity) {
        SlideHolder slideHolder = SlideMenuUtils.findSlideHolder(activity);
        if (slideHolder != null) {
            // Only called when a holder exists, so activities without a menu are left untouched.
            slideHolder.c();
        }
    }

    /**
     * Returns null when the context does not implement SlideMenuHost.
     */
    public static SlideMenuHost asSlideMenuHost(Context context) {
        if (context instanceof SlideMenuHost) {
            return (SlideMenuHost)context;
        }
        return null;
    }
    
    public static void applyRotationMode(Activity activity) {
        Book config = AppUtils.getGlobalState(activity).getContentRoot();
        System.err.println("appRotationMode = " + config.styles.orientation.rotationMode);
        // Any other rotation mode leaves the requested orientation unchanged.
        if (config.styles.orientation.rotationMode == RotationMode.APP_ROTATION_MODE_FORCE_PORTRAIT) {
            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        else if (config.styles.orientation.rotationMode == RotationMode.APP_ROTATION_MODE_FORCE_LANDSCAPE) {
            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        }
    }
}
