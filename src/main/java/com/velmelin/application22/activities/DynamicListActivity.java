/*
 * Hosts a DynamicListControl built from a SimpleBlock state's content and binds it to a DataSource
 * holding the list's data object and the state's data source URI. On create, the data object is
 * restored from the saved "dsobj" entry or built fresh from the global pending data. It is then
 * handed to the control and wrapped in the DataSource binder that the list uses, and the slide
 * menu is set up around the control's view. The first time the window gains focus, the list is
 * refreshed. Lifecycle, Back, save and restore calls are forwarded to the main control and, where
 * present, the slide-menu control, and the binder is released on destroy.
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
import android.view.View;
import android.view.Window;

import com.velmelin.application22.controls.adapters.ControlItem;
import com.velmelin.application22.controls.adapters.DynamicListControl;
import com.velmelin.application22.model.ActivityTransition;
import com.velmelin.application22.model.AdManager;
import com.velmelin.application22.model.Book;
import com.velmelin.application22.model.GlobalState;
import com.velmelin.application22.model.SimpleBlock;
import com.velmelin.application22.model.ViewUtils;
import com.velmelin.application22.model.DataSource;
import com.velmelin.application22.model.DataSourceBaseObject;
import com.velmelin.application22.model.DataSourceObject;
import com.velmelin.application22.model.CacheCleaner;
import com.velmelin.application22.model.SlideMenuHost;
import com.velmelin.application22.model.SlideMenuUtils;
import com.velmelin.application22.model.TouchManager;
import com.velmelin.application22.model.AppUtils;
import com.velmelin.application22.social.ShareHelper;

/**
 * Basic activity to show a DynamicListControl
 */
public class DynamicListActivity extends Activity implements SlideMenuHost{
    protected SimpleBlock listState;
    protected Book model;
	/**
	 * Set on the first window focus gain so that refresh runs at most once per activity instance.
	 */
	protected boolean focusHandled = false;
	
	DataSource dsBinder;
	DynamicListControl listControl;
	/**
	 * mainControl is the state's content control; secondaryControl is whatever setupSlideMenu
	 * returns and may be null, so each forward checks it.
	 */
	private ControlItem mainControl, secondaryControl;
    GlobalState globalState;
    
    /**
     * Data object shared with the main control and the binder; this is what onSaveInstanceState
     * writes as "dsobj".
     */
    private DataSourceBaseObject dataSource=null;
    DynamicListReceiver restartReceiver;
	
	@Override
	public void onCreate(Bundle savedInstanceState){
		super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        ShareHelper.onCreate(this, savedInstanceState);
        globalState = AppUtils.getGlobalState(this);
		model = globalState.getContentRoot();
		String stateId = getIntent().getStringExtra("stateid");
		listState = (SimpleBlock)model.getRenderer(this, stateId);

        SlideMenuUtils.applyRotationMode(this);

        globalState.getSettings().registerState(this, listState);

		// With no content the activity only logs an error, so no controls, binder or receiver
		// exist; this is why the later callbacks test for null.
		if(listState.content == null)Log.e("Make me Droid", "Dynamic List activity: no main control found");
		else{
			mainControl=listState.content.createView(this);
	    	// The data object comes from the saved state only if the "dsobj" entry is a
	    	// DataSourceBaseObject. Otherwise a fresh DataSourceObject is made and the pending data
	    	// attached.
	    	if(savedInstanceState!=null&&savedInstanceState.getSerializable("dsobj")instanceof DataSourceBaseObject){
	    		dataSource=(DataSourceBaseObject)savedInstanceState.getSerializable("dsobj");
	    	}else{
		    	dataSource = new DataSourceObject();
		    	// The object returned by mergeFrom, not the new DataSourceObject itself, becomes
		    	// the data object.
		    	dataSource = dataSource.mergeFrom(globalState.takePendingData());	        	
	    	}
						
			// The data object is set on the control before createView is called.
			mainControl.setDataSource(dataSource);

	    	mainControl.createView(null, savedInstanceState);
			View mainControlView = mainControl.getView();

			// The content control must be a DynamicListControl; any other type fails this cast.
			listControl = (DynamicListControl) mainControl;
			secondaryControl = SlideMenuUtils.setupSlideMenu(this, mainControlView, savedInstanceState);
			
			// The binder is created after the view, given the same data object and the state's
			// dataSourceId, and then set as the list's data source.
			dsBinder = new DataSource(listControl,this);
			dsBinder.setDataObject(dataSource);		
			dsBinder.setUri(listState.dataSourceId);
			listControl.setDataSource(dsBinder);
			
			restartReceiver=new DynamicListReceiver(this);
			registerReceiver(restartReceiver, new IntentFilter("com.velmelin.application22.Restart"));
			ActivityTransition.applyEnterTransition(this);
		}
	}
	
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
    	SlideMenuUtils.closeSlideMenu(this);
        GlobalState state=AppUtils.getGlobalState(this);
    	ActivityTransition.applyExitTransition(this);
    	// Every result is first passed to the settings' handleActivityResult; code 1 also clears
    	// the cache and closes all screens.
    	state.getSettings().handleActivityResult(this, requestCode, resultCode, data);
        switch (resultCode)
        {
          case 1:
            Log.v("Make me Droid","Cascade close: activity "+this);
            CacheCleaner.clear();
            state.getSettings().closeAll(this);
            break;
        }
        super.onActivityResult(requestCode, resultCode, data);
    } 

    public void onConfigurationChanged(Configuration newConfig){
        super.onConfigurationChanged(newConfig);
    }

    public boolean onKeyDown (int keyCode,KeyEvent event){
    	boolean result=true;
        if(keyCode==KeyEvent.KEYCODE_BACK){
            // Back is always consumed: AdManager.closeBubble is tried first, then the main
            // control's handleBack, and only if both return false does the settings navigate back
            // with this state.
            if(!AdManager.closeBubble()&&(mainControl==null||!mainControl.handleBack()))AppUtils.getGlobalState(this).getSettings().goBack(this, listState);        	
        }else if(keyCode==KeyEvent.KEYCODE_MENU){
        	result=AppUtils.getGlobalState(this).getSettings().handleMenuKey(keyCode, event, this, listState);
        	if(!result)result=super.onKeyDown(keyCode, event);
        }else{
        	result=super.onKeyDown(keyCode, event);        	
        }
        return result;
    }
	public boolean dispatchTouchEvent(MotionEvent event) {
		return TouchManager.onTouch(super.dispatchTouchEvent(event), event);
    }
	
    public void onDestroy(){
        Log.v("MakeMeDroid","DynamicListActivity is being destroyed");

        ShareHelper.onDestroy(this);
        // The binder is released and the control destroyed before super.onDestroy; the receiver is
        // unregistered only if onCreate got far enough to register it.
        if (dsBinder != null) dsBinder.release();
		if (mainControl != null) mainControl.onDestroy();
		super.onDestroy();
		if (restartReceiver != null) unregisterReceiver(restartReceiver);
    }
    
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);

		// Refresh waits for the first focus gain rather than running in onCreate, and focusHandled
		// stops later focus changes from refreshing again.
		if (hasFocus && !focusHandled && listControl != null){
			focusHandled = true;
			listControl.refresh();
		}
	}

	public void onPause(){
		super.onPause();
        ShareHelper.onPause(this);
		if (mainControl != null) mainControl.onPause();
		if (secondaryControl != null) {
			secondaryControl.onPause();
		}

	}
	
	public void onResume(){
		super.onResume();
        ShareHelper.onResume(this);
		if (mainControl != null) mainControl.onResume();
		if (secondaryControl != null) {
			secondaryControl.onResume();
		}
	    AdManager.showInterstitial(this);
	}

	public void onStart(){
		super.onStart();
		if (mainControl != null) mainControl.onStart();
		if (secondaryControl != null) {
			secondaryControl.onStart();
		}
		if (mainControl != null) ViewUtils.onViewStart(mainControl.getView());
	}

	public void onStop(){
		if (mainControl != null) mainControl.onStop();
		if (secondaryControl != null) {
			secondaryControl.onStop();
		}

		if (mainControl != null) ViewUtils.onViewStop(mainControl.getView());
            Runtime.getRuntime().gc();		
		super.onStop();
	}

	@Override
	public ControlItem getSlideMenuControl() {
		return mainControl;
	}
	
    /**
     * Writes the current data object under "dsobj" so onCreate can reuse it after recreation, then
     * lets the control add its own state.
     */
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putSerializable("dsobj", dataSource);

        if (mainControl != null) mainControl.saveState(outState);
    }

    public void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);

        // Only a DataSourceBaseObject replaces the field. Reassigning it does not change the
        // object already given to the control and binder in onCreate; it only changes what the
        // next save writes.
        if (savedInstanceState != null
        		&&savedInstanceState.getSerializable("dsobj") instanceof DataSourceBaseObject) {
            dataSource =  (DataSourceBaseObject)savedInstanceState.getSerializable("dsobj");
        }

        if (mainControl != null) mainControl.restoreState(savedInstanceState);
    }

}
