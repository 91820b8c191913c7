/*
 * Web page screen whose onCreate only hides the title and sets its layout. Each returning result
 * first reapplies the rotation mode and exit transition. Request code 11141121 is then handed to
 * the settings' result handler, and result code 1 cascades a closeAll. Back walks the web view's
 * own history before leaving through the settings' goBack. Lifecycle callbacks go to the share
 * helper and, when present, to the ad controller, and touches pass through the touch manager.
 */
package com.velmelin.application22.activities;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.Window;
import android.webkit.WebView;

import com.velmelin.application22.R;
import com.velmelin.application22.controls.ControlStub;
import com.velmelin.application22.controls.adapters.ControlItem;
import com.velmelin.application22.model.ActivityTransition;
import com.velmelin.application22.model.AppUtils;
import com.velmelin.application22.model.GlobalState;
import com.velmelin.application22.model.HtmlPageState;
import com.velmelin.application22.model.SlideMenuHost;
import com.velmelin.application22.model.SlideMenuUtils;
import com.velmelin.application22.model.TouchManager;
import com.velmelin.application22.social.ShareHelper;

/**
 * Webpage viewer
 */
public class TestActivity extends Activity implements SlideMenuHost {
	/**
	 * Read by Back handling, instance-state saving and onDestroy.
	 */
	WebView webView;
	TestReceiver closeReceiver;
	GlobalState globalState;
	/**
	 * Passed to goBack once the web view has no more history to step through.
	 */
	protected HtmlPageState stateManager;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
	    super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
	    setContentView(R.layout.testactivitylayout);

	}
	
	/**
	 * Called when another activity returns a result.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		SlideMenuUtils.applyRotationMode(this);
		ActivityTransition.applyExitTransition(this);
		switch(requestCode) {
			case 11141121:
				// Only this request code is forwarded, and both switches run, so one result can be
				// forwarded and also trigger the cascade close.
				globalState.getSettings().handleActivityResult(this, requestCode, resultCode, data);
				break;
		}
		
		switch(resultCode) {
			case 1:
				Log.v("Make me Droid","Cascade close: activity "+ this);
				AppUtils.getGlobalState(this).getSettings().closeAll(this);
				break;
		}	
		
		super.onActivityResult(requestCode, resultCode, data);
	}
	
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
	    super.onConfigurationChanged(newConfig);
	}
	    
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if ((keyCode == KeyEvent.KEYCODE_BACK)) {
			// After following two links, two Back presses return through those pages and the third
			// leaves the screen.
			if (webView.canGoBack()) {
				webView.goBack();
			}
			else {
				// Any page load still in progress is stopped before navigation leaves this screen.
				webView.stopLoading();
				AppUtils.getGlobalState(this).getSettings().goBack(this, this.stateManager);
			}
			return true;
		}
		else {
			return super.onKeyDown(keyCode, event);
		}
	}
	
	@Override
	public void onDestroy() {
		Log.v("MakeMeDroid", "ShowHTMLActivity is being destroyed");
		ShareHelper.onDestroy(this);
		super.onDestroy();
		webView.loadUrl("");
		unregisterReceiver(closeReceiver);
	}
	
	ControlStub overlay = null;
	/**
	 * Null-checked in every lifecycle callback, so the screen runs without an ad controller.
	 */
	private ControlItem adController;
	
	@Override
	public void onPause() {
		super.onPause();
		ShareHelper.onPause(this);
		if (adController != null) adController.onPause();
	}

	@Override
	public void onResume() {
		super.onResume();
		ShareHelper.onResume(this);
		if (adController != null) adController.onResume();
	}
	
	@Override
	public void onStart() {
		super.onStart();
		if (adController != null) adController.onStart();
	}	

	@Override
	public void onStop() {
		// The ad controller is stopped and a garbage collection requested before the framework's
		// onStop runs.
		if (adController != null) adController.onStop();
		Runtime.getRuntime().gc();
		super.onStop();
	}

	@Override
	public ControlItem getSlideMenuControl() {
		// This host supplies no slide menu control.
		return null;
	}

	/* (non-Javadoc)
	 * @see android.app.Activity#dispatchTouchEvent(android.view.MotionEvent)
	 */
	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		// The framework dispatch runs first; its result and the event go to TouchManager, and
		// TouchManager's return value is what the activity reports.
		return TouchManager.onTouch(super.dispatchTouchEvent(ev),ev);
	}
	
	@Override
	public void onSaveInstanceState(Bundle savedInstanceState) {
		super.onSaveInstanceState(savedInstanceState);
		// The web view's back/forward history is written into the same bundle whenever the view
		// exists.
		if (webView != null) webView.saveState(savedInstanceState);
	}
	
	@Override
	public void onRestoreInstanceState(Bundle savedInstanceState) {

	}
}
