/*
 * Hosts a free-layout page. The FreeLayoutState chosen by the "stateid" extra supplies a content
 * control, and this activity builds that control's view. It feeds the control a data source, taken
 * from the saved bundle or else from the global state, and wraps the resulting view in a slide
 * menu. The state must have content: when it has none, onCreate only logs an error, yet every
 * later lifecycle method uses controller without a null check. Lifecycle calls, Back and saved
 * state are forwarded to the content control and, when present, to the slide-menu overlay.
 */
package com.velmelin.application22.activities;

import android.app.Activity;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.Window;

import com.velmelin.application22.R;
import com.velmelin.application22.controls.adapters.ControlItem;
import com.velmelin.application22.model.AdManager;
import com.velmelin.application22.model.ActivityTransition;
import com.velmelin.application22.model.Book;
import com.velmelin.application22.model.FreeLayoutState;
import com.velmelin.application22.model.GlobalState;
import com.velmelin.application22.model.ViewUtils;
import com.velmelin.application22.model.DataSourceBaseObject;
import com.velmelin.application22.model.CacheCleaner;
import com.velmelin.application22.model.SlideMenuHost;
import com.velmelin.application22.model.SlideMenuUtils;
import com.velmelin.application22.model.TouchManager;
import com.velmelin.application22.model.AppUtils;
import com.velmelin.application22.social.ShareHelper;

public class PushNewsActivity extends Activity implements SlideMenuHost {

    /**
     * Main control built from state.content; it owns the page view and is returned as this host's
     * slide-menu control.
     */
    private ControlItem controller;
    /**
     * Returned by setupSlideMenu and null-checked before every use.
     */
    private ControlItem overlayController;

    /**
     * Written under "dsobj" in onSaveInstanceState and read back under that key in onCreate.
     */
    DataSourceBaseObject dataSource = null;

    GlobalState globalState;
    PushNewsReceiver restartReceiver;
    protected Book config;
    protected FreeLayoutState state;

    /** Called when the activity is first created. */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        ShareHelper.onCreate(this,savedInstanceState);

        globalState = AppUtils.getGlobalState(this);
        config = globalState.getContentRoot();

        String stateID = getIntent().getStringExtra("stateid");
        state = (FreeLayoutState)config.getRenderer(this,stateID);

        SlideMenuUtils.applyRotationMode(this);

        if (state.content == null) {
            Log.e("App Forge", "Free layout activity: no main control found");
        } else {

            controller = state.content.createView(this);
            // On re-creation the saved data source is reused; a first launch takes it from the
            // global state instead.
            if (savedInstanceState != null) {
                dataSource = (DataSourceBaseObject)savedInstanceState.getSerializable("dsobj");
               }
            else
              dataSource = globalState.takePendingItem();
            // The data source is set before createView, so the control has its data when it builds
            // its view.
            controller.setDataSource(dataSource);
            controller.createView(null, savedInstanceState);
            // The slide menu is set up around the control's finished view, so this must follow
            // createView.
            overlayController = SlideMenuUtils.setupSlideMenu(this, controller.getView(), savedInstanceState);

            // The state is registered with the settings only when content exists.
            globalState.getSettings().registerState(this, state);

            ViewUtils.applyHeaderStyle(findViewById(R.id.stateheader), config.styles.titleStyle.height);
            ViewUtils.applyBottomBarStyle(findViewById(R.id.bottombar), config.styles.subtitleStyle.height);

            restartReceiver = new PushNewsReceiver(this);
            registerReceiver(restartReceiver, new IntentFilter("com.velmelin.application22.Restart"));
            ActivityTransition.applyEnterTransition(this);
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        SlideMenuUtils.closeSlideMenu(this);
        GlobalState state = AppUtils.getGlobalState(PushNewsActivity.this);
        ActivityTransition.applyExitTransition(this);
        // The settings see every result before the result-code check. Code 1 also clears the cache
        // before closing all activities.
        state.getSettings().handleActivityResult(this, requestCode, resultCode, data);
        switch (resultCode) {
            case 1:
                Log.v("App Forge", "Cascade close: activity " + this);
                CacheCleaner.clear();
                state.getSettings().closeAll(PushNewsActivity.this);
                break;

            default:
                break;
        }
        super.onActivityResult(requestCode, resultCode, data);

    }

    /***
     * Called by the system when the device configuration changes while your
     * activity is running. Note that this will only be called if you have
     * selected configurations you would like to handle with the
     * android:configChanges attribute in your manifest. If any configuration
     * change occurs that is not selected to be reported by that attribute, then
     * instead of reporting it the system will stop and restart the activity (to
     * have it launched with the new configuration).
     * 
     * At the time that this function has been called, your Resources object
     * will have been updated to return resource values matching the new
     * configuration.
     * 
     * @param newConfig
     *            The new device configuration.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean result = true;
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Back is offered in order to the ad bubble, then to the control, then to back
            // navigation with this page's state. Every other key, Menu included, goes to the
            // default handling.
            if (!AdManager.closeBubble() && !controller.handleBack()) {
                GlobalState state = AppUtils.getGlobalState(this);
                state.getSettings().goBack(this, this.state);
            }
        }
        else
            result = super.onKeyDown(keyCode, event);
        return result;
    }

    @Override
    public void onDestroy() {
        ShareHelper.onDestroy(this);
        super.onDestroy();
        Log.v("AppForge", "FreeLayoutActivity is being destroyed");
        // The control is destroyed after super.onDestroy, and the receiver is unregistered last.
        controller.onDestroy();
        unregisterReceiver(restartReceiver);
    }

    @Override
    public void onPause() {
        super.onPause();
        ShareHelper.onPause(this);
        this.controller.onPause();
        if (overlayController != null)
            overlayController.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        ShareHelper.onResume(this);
        this.controller.onResume();
        if (overlayController != null)
            overlayController.onResume();
        AdManager.showInterstitial(this);
    }

    @Override
    public void onStart() {
        super.onStart();
        this.controller.onStart();
        if (overlayController != null)
            overlayController.onStart();
        // ViewUtils receives the control's own view, since this activity has no fixed root layout
        // id.
        ViewUtils.onViewStart(controller.getView());
    }

    @Override
    public void onStop() {
        this.controller.onStop();
        if (overlayController != null)
            overlayController.onStop();
        ViewUtils.onViewStop(controller.getView());
        Runtime r=Runtime.getRuntime();
        // An explicit garbage-collection request runs before super.onStop.
        r.gc();

        super.onStop();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        return (TouchManager.onTouch(super.dispatchTouchEvent(ev), ev));
    }

    @Override
    public ControlItem getSlideMenuControl() {
        // Exposes the content control as the slide-menu control.
        return controller;
    }

    @Override
    public void onSaveInstanceState(Bundle savedInstanceState) {
        super.onSaveInstanceState(savedInstanceState);
        savedInstanceState.putSerializable("dsobj", dataSource);
        // The control adds its own entries next to "dsobj" and reads them back in
        // onRestoreInstanceState.
        controller.saveState(savedInstanceState);
    }

    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        controller.restoreState(savedInstanceState);
    }

}
