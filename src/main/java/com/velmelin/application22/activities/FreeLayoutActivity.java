/*
 * Hosts a FreeLayoutItem built from a ContentBlock state's content and binds it through a
 * DataSource to the state's data source id. On create, the data object comes from the saved
 * "dsobj" entry or from a fresh object merged with the global pending data. It is given to the
 * control, then wrapped in the binder, which is attached before the control builds its view; after
 * that the slide menu is set up and the state is registered with the settings. Data loading waits
 * for the first window focus, and only when AppUtils.shouldHandleFirstFocus allows it. Lifecycle,
 * Back, save and restore calls go to the main control and, when present, the slide-menu control.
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
import com.velmelin.application22.controls.adapters.FreeLayoutItem;
import com.velmelin.application22.model.ActivityTransition;
import com.velmelin.application22.model.AdManager;
import com.velmelin.application22.model.Book;
import com.velmelin.application22.model.ContentBlock;
import com.velmelin.application22.model.GlobalState;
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

public class FreeLayoutActivity extends Activity implements SlideMenuHost {
	protected Book model;
    protected ContentBlock layoutState;
    /**
     * Data object shared by the control and the binder, and the value saved under "dsobj".
     */
    private DataSourceBaseObject dataSource=null;
    FreeLayoutReceiver restartReceiver;
    GlobalState globalState;

    private DataSource dsBinder;
	/**
	 * Same object as mainControl, kept under its FreeLayoutItem type so attachDataSource and
	 * loadData can be called on it.
	 */
	protected FreeLayoutItem layoutControl=null;
	private ControlItem mainControl, secondaryControl;
	/**
	 * Makes the focus-triggered loadData run at most once per instance.
	 */
	protected boolean focusHandled=false;
	
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);	

        ShareHelper.onCreate(this, savedInstanceState);

        globalState = AppUtils.getGlobalState(this);
		model = globalState.getContentRoot();
		String stateId = getIntent().getStringExtra("stateid");
		layoutState = (ContentBlock)model.getRenderer(this, stateId);

        SlideMenuUtils.applyRotationMode(this);

		// Without content nothing else is set up, including registerState and the receiver, so the
		// lifecycle methods check for null.
		if(layoutState.content == null)Log.e("Make me Droid", "Free layout activity: no main control found");
		else{
			mainControl=layoutState.content.createView(this);

			// A saved "dsobj" is reused only when it is a DataSourceBaseObject. Otherwise a new
			// DataSourceObject is created and the pending data attached.
			if(savedInstanceState!=null&&savedInstanceState.getSerializable("dsobj")instanceof DataSourceBaseObject){
	    		dataSource=(DataSourceBaseObject)savedInstanceState.getSerializable("dsobj");
	    	}else{
		    	dataSource = new DataSourceObject();
		    	// The object returned by mergeFrom replaces the fresh DataSourceObject as the data
		    	// object.
		    	dataSource = dataSource.mergeFrom(globalState.takePendingData());	        	
	    	}		
			
			mainControl.setDataSource(dataSource);

			// The content control must be a FreeLayoutItem; any other type fails this cast.
			layoutControl=(FreeLayoutItem)mainControl;
			dsBinder=new DataSource(layoutControl,this);
			String freeDataSource = layoutState.dataSourceId;
			System.err.println("freelayotu ds="+freeDataSource);
			dsBinder.setDataObject(dataSource);
			dsBinder.setUri(freeDataSource);
			// Unlike on the list screen, the binder is attached before createView, so the control
			// already holds it when it builds its view.
			layoutControl.attachDataSource(dsBinder);
	    	mainControl.createView(null, savedInstanceState);

	    	
			// setupSlideMenu takes the control's view, so it must follow createView; it may return
			// null.
			secondaryControl = SlideMenuUtils.setupSlideMenu(this, mainControl.getView(), savedInstanceState);
	

	        // The state is registered only after the control is built, and only when content
	        // exists.
	        globalState.getSettings().registerState(this, layoutState);
	        
	        restartReceiver=new FreeLayoutReceiver(this);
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
    	// Every result is offered to handleActivityResult first; code 1 also clears the cache and
    	// closes all screens.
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
    	System.err.println("FreeLayoutActivity onConfigurationChanged");
        super.onConfigurationChanged(newConfig);
    }

    public boolean onKeyDown (int keyCode,KeyEvent event){
    	boolean result=true;
        if(keyCode==KeyEvent.KEYCODE_BACK){
            // Back is always consumed: closeBubble and then the main control's handleBack are
            // tried, and goBack with this state runs only when both return false.
            if(!AdManager.closeBubble()&&(mainControl==null||!mainControl.handleBack()))AppUtils.getGlobalState(this).getSettings().goBack(this, layoutState);        	
        }else if(keyCode==KeyEvent.KEYCODE_MENU){
        	result=AppUtils.getGlobalState(this).getSettings().handleMenuKey(keyCode, event, this, layoutState);
        	if(!result)result=super.onKeyDown(keyCode, event);
        }else{
        	result=super.onKeyDown(keyCode, event);        	
        }
        return result;
    }
    
    public void onDestroy(){
        ShareHelper.onDestroy(this);
    	super.onDestroy();
        Log.v("MakeMeDroid","FreeLayoutActivity is being destroyed");
        // Here the control is destroyed after super.onDestroy, and the receiver is unregistered
        // only if it was registered.
        if (mainControl != null) mainControl.onDestroy();
        if (restartReceiver != null) unregisterReceiver(restartReceiver);
    }   
	public void onPause(){
		System.err.println("FreeLayoutActivity onPause");
		super.onPause();
        ShareHelper.onPause(this);
        if (mainControl != null) mainControl.onPause();
		if (secondaryControl != null) {
			secondaryControl.onPause();
		}
		
	}
	
	public void onResume(){
		System.err.println("FreeLayoutActivity onResume");
		super.onResume();
        ShareHelper.onResume(this);
		if (mainControl != null) mainControl.onResume();
		if (secondaryControl != null) {
			secondaryControl.onResume();
		}
	    AdManager.showInterstitial(this);
	}

	public void onStart(){
		System.err.println("FreeLayoutActivity onStart");
		super.onStart();
		if (mainControl != null) mainControl.onStart();
		if (secondaryControl != null) {
			secondaryControl.onStart();
		}
		if (mainControl != null) ViewUtils.onViewStart(mainControl.getView());
	}

	public void onStop(){
		System.err.println("FreeLayoutActivity onStop");
		if (mainControl != null) mainControl.onStop();
		if (secondaryControl != null) {
			secondaryControl.onStop();
		}

		if (mainControl != null) ViewUtils.onViewStop(mainControl.getView());
            Runtime.getRuntime().gc();		
		super.onStop();
	}
	
	public boolean dispatchTouchEvent(MotionEvent event) {
		return TouchManager.onTouch(super.dispatchTouchEvent(event), event);
    }

	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		// loadData runs on a focus gain only when shouldHandleFirstFocus returns true; if it
		// returns false, focusHandled stays false and a later focus gain can still trigger the
		// load.
		if (AppUtils.shouldHandleFirstFocus(this) && hasFocus && !focusHandled && layoutControl != null){
			focusHandled = true;
			layoutControl.loadData();
		}
	}

	@Override
	public ControlItem getSlideMenuControl() {
		return mainControl;
	}
	
    /**
     * Writes the data object under "dsobj" for onCreate to reuse after recreation, then lets the
     * control save its own state.
     */
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        System.err.println("freelayout activity onSaveInstanceState");
        outState.putSerializable("dsobj", dataSource);

        if (mainControl != null) mainControl.saveState(outState);
    }

    public void onRestoreInstanceState(Bundle savedInstanceState) {
    	System.err.println("freelayout activity onRestoreInstanceState");
        super.onRestoreInstanceState(savedInstanceState);

        // Only a DataSourceBaseObject replaces the field; the control and binder keep the object
        // they were given in onCreate.
        if(savedInstanceState != null
        		&&savedInstanceState.getSerializable("dsobj") instanceof DataSourceBaseObject) {
            dataSource =  (DataSourceBaseObject)savedInstanceState.getSerializable("dsobj");
        }

        if (mainControl != null) mainControl.restoreState(savedInstanceState);
    }
}
