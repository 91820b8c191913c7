/*
 * Hosts a popup control built from the interstitial config that the content root renders. The
 * control is filled with a data set either restored from the saved bundle under "dsobj" or merged
 * from the global state's pending data. The main control and the slide menu's secondary control
 * receive every lifecycle call, each behind a null check, because both stay null when the config
 * has no content. Only when content exists does onCreate register the config with the settings and
 * register a restart receiver. Back runs through the ad bubble, then the control's handleBack,
 * then settings navigation; the menu key goes to the settings first.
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

import com.velmelin.application22.controls.adapters.ControlItem;
import com.velmelin.application22.controls.adapters.PopupControl;
import com.velmelin.application22.model.ActivityTransition;
import com.velmelin.application22.model.AdManager;
import com.velmelin.application22.model.AppUtils;
import com.velmelin.application22.model.Book;
import com.velmelin.application22.model.CacheCleaner;
import com.velmelin.application22.model.DataSourceBaseObject;
import com.velmelin.application22.model.DataSourceObject;
import com.velmelin.application22.model.DialogController;
import com.velmelin.application22.model.GlobalState;
import com.velmelin.application22.model.InterstitialConfig;
import com.velmelin.application22.model.SlideMenuHost;
import com.velmelin.application22.model.SlideMenuUtils;
import com.velmelin.application22.model.TouchManager;
import com.velmelin.application22.model.ViewUtils;
import com.velmelin.application22.social.ShareHelper;

/**
 * Shows a single popup control filled with pending data. It can host a slide menu.
 */
public class InterstitialActivity extends Activity implements SlideMenuHost
{
    GlobalState appState;
    protected Book pageConfig;
    protected InterstitialConfig interstitialState;
    /**
     * Same object as mainControl, cast to PopupControl; assigned only when the config has content.
     */
    protected PopupControl controlView = null;
    protected boolean isResumed = false;
    InterstitialReceiver restartReceiver;
    /**
     * mainControl comes from the config's content and secondaryControl from setupSlideMenu. Both
     * remain null if content is missing.
     */
    private ControlItem mainControl, secondaryControl;
    /**
     * Written to the bundle under "dsobj" on save, so a recreated activity reuses it instead of
     * taking pending data again.
     */
    private DataSourceBaseObject dataSet = null;

    @Override
    public void onCreate(Bundle savedInstanceState)
    {

        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // ShareHelper receives the create, resume, pause and destroy calls of this activity.
        ShareHelper.onCreate(this, savedInstanceState);

        appState = AppUtils.getGlobalState(this);
        pageConfig = appState.getContentRoot();
        SlideMenuUtils.applyRotationMode(this);
        
        // The renderer registered under DialogController.INTERSTITIAL must be an
        // InterstitialConfig, or this cast throws.
        interstitialState = (InterstitialConfig) pageConfig.getRenderer(this,
                DialogController.INTERSTITIAL);

        // Missing content is only logged; the fields below then stay null, which every later
        // lifecycle method checks before use.
        if (interstitialState.content == null)
        {
            Log.e("Make me Droid", "Interstitial activity: no main control found");
        }
        else
        {

            mainControl = interstitialState.content.createView(this);

            
            // After recreation, the saved data set is reused instead of calling takePendingData
            // again. instanceof is false for a missing entry, which guards the cast.
            if (savedInstanceState != null && savedInstanceState.getSerializable("dsobj") instanceof DataSourceBaseObject == true)
            {
                dataSet = (DataSourceBaseObject) savedInstanceState
                        .getSerializable("dsobj");
            }
            else
            {
                dataSet = new DataSourceObject();

                // mergeFrom's return value replaces dataSet, so the merged result is kept rather
                // than the empty object.
                dataSet = dataSet.mergeFrom(appState.takePendingData());
            }
           // The data source is attached before createView builds the view. createView gets the
           // saved bundle so the control can restore itself.
           mainControl.setDataSource(dataSet);
            // This cast requires the content to create a PopupControl.
            controlView = (PopupControl)mainControl;
            mainControl.createView(null, savedInstanceState);
            // The slide menu is built around the view that the preceding createView produced.
            secondaryControl = SlideMenuUtils.setupSlideMenu(this, mainControl.getView(),
                    savedInstanceState);

            
            // The same config object is later passed to goBack and handleMenuKey, tying this
            // activity to it in the settings.
            appState.getSettings().registerState(this, interstitialState);

            restartReceiver = new InterstitialReceiver(this);
            registerReceiver(restartReceiver, new IntentFilter(
                    "com.velmelin.application22.Restart"));
            ActivityTransition.applyEnterTransition(this);
        }

    }

 
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        // Any result closes the slide menu and goes to the settings' handleActivityResult. Code 1
        // additionally clears the cache and closes all activities through the settings.
        SlideMenuUtils.closeSlideMenu(this);
        GlobalState appState = AppUtils.getGlobalState(this);
        ActivityTransition.applyExitTransition(this);
        appState.getSettings().handleActivityResult(this, requestCode, resultCode, data);
        switch (resultCode)
        {
        case 1:
            Log.v("Make me Droid", "Cascade close: activity " + this);
            CacheCleaner.clear();
            appState.getSettings().closeAll(this);
            break;

        }
        super.onActivityResult(requestCode, resultCode, data);
    }


    @Override
    public void onConfigurationChanged(Configuration newConfig)
    {
        super.onConfigurationChanged(newConfig);


    }


    public boolean onKeyDown(int keyCode, KeyEvent event)
    {
        boolean result;
        if (keyCode == KeyEvent.KEYCODE_BACK)
        {
            // Back is tried in order: close an ad bubble, then let the main control consume it if
            // one exists, and only if neither acts, navigate back. The key is reported handled
            // either way.
            if (!AdManager.closeBubble() && (mainControl == null || !mainControl.handleBack()))
                AppUtils.getGlobalState(this).getSettings().goBack(this, interstitialState);
            result = true;
        }
        else if (keyCode == KeyEvent.KEYCODE_MENU)
        {
            // The settings may consume the menu key; if they do not, the default Activity handling
            // decides.
            result = AppUtils.getGlobalState(this).getSettings().handleMenuKey(keyCode, event, this, interstitialState);
            if (!result)
                result = super.onKeyDown(keyCode, event);
        }
        else
            result = super.onKeyDown(keyCode, event);

        return result;
    }


    @Override
    public void onDestroy()
    {
        ShareHelper.onDestroy(this);
        super.onDestroy();
        Log.v("MakeMeDroid", "InterstitialActivity is being destroyed");

        if (mainControl != null)
            mainControl.onDestroy();
        // the receiver is only registered when a main control was found
        if (restartReceiver != null)
            unregisterReceiver(restartReceiver);
    }

    @Override
    public void onPause()
    {
        super.onPause();
        ShareHelper.onPause(this);
        if (mainControl != null)
            mainControl.onPause();
        if (secondaryControl != null)
            secondaryControl.onPause();

    }

    @Override
    public void onResume()
    {

        super.onResume();
        ShareHelper.onResume(this);
        if (mainControl != null)
            mainControl.onResume();
        if (secondaryControl != null)
            secondaryControl.onResume();

        // An interstitial ad may be shown on every resume, not only the first.
        AdManager.showInterstitial(this);
    }


    @Override
    public void onStart()
    {
        super.onStart();
        if (mainControl != null)
            mainControl.onStart();
        if (secondaryControl != null)
            secondaryControl.onStart();
        // The view-level start hook runs after both controls have started.
        if (mainControl != null)
            ViewUtils.onViewStart(mainControl.getView());
    }

    @Override
    public void onStop()
    {
        if (mainControl != null)
            mainControl.onStop();
        if (secondaryControl != null)
            secondaryControl.onStop();
        if (mainControl != null)
            ViewUtils.onViewStop(mainControl.getView());
        Runtime.getRuntime().gc();
        super.onStop();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        boolean usedByUtils = super.dispatchTouchEvent(ev);
        return TouchManager.onTouch(usedByUtils, ev);

    }

    
    public void onWindowFocusChanged(boolean hasFocus)
    {
        super.onWindowFocusChanged(hasFocus);
    }

    @Override
    public ControlItem getSlideMenuControl()
    {
        // Returns null when the config had no content.
        return mainControl;
    }

    public void onSaveInstanceState(Bundle outState)
    {
        super.onSaveInstanceState(outState);
        System.out.println("Interstitial activity onSaveInstanceState");
        // dataSet is null when there was no content; a null entry fails the instanceof check on
        // restore and is treated as absent.
        outState.putSerializable("dsobj", dataSet);
        if (mainControl != null)
            mainControl.saveState(outState);
    }

    public void onRestoreInstanceState(Bundle savedInstanceState)
    {
        super.onRestoreInstanceState(savedInstanceState);
        // Android calls this after onStart only when a saved bundle exists. The data set is read
        // again from the same "dsobj" key onCreate used, and the control restores its own state.
        if (savedInstanceState != null && savedInstanceState.getSerializable("dsobj") instanceof DataSourceBaseObject == true) {

            dataSet = (DataSourceBaseObject) savedInstanceState.getSerializable("dsobj");
        }

        if (mainControl != null)
            mainControl.restoreState(savedInstanceState);
    }

}
