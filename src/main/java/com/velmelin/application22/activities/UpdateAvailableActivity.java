/*
 * Screen that shows the last update date and styles its header and bottom bar from the content
 * root's title and subtitle heights. It then schedules the update runnable three seconds later.
 * The updateStarted flag is written to the instance bundle and read back both in onCreate and in
 * onRestoreInstanceState. A recreated screen therefore only schedules the runnable while the flag
 * is still false. Result code 1 from a child cascades closeAll.
 */
package com.velmelin.application22.activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.Window;
import android.widget.TextView;

import com.velmelin.application22.R;
import com.velmelin.application22.model.AppUtils;
import com.velmelin.application22.model.Book;
import com.velmelin.application22.model.GlobalState;
import com.velmelin.application22.model.SlideMenuUtils;
import com.velmelin.application22.model.ViewUtils;

public class UpdateAvailableActivity extends Activity {

	GlobalState globalState;
	protected int updateStep = 0;
	boolean canFinish = true;
	protected Book stateManager;
	boolean isPending = false;
	/**
	 * Persisted under the key "updateStarted"; onSaveInstanceState writes it, and onCreate and
	 * onRestoreInstanceState read it back with the same key.
	 */
	boolean updateStarted = false;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		// The fade animations are set before the layout is attached.
		AppUtils.overrideTransition(this, R.anim.fadein, R.anim.fadeout);
		setContentView(R.layout.updateavailable);
		
		globalState = AppUtils.getGlobalState(this);
		stateManager = globalState.getContentRoot();
		
		SlideMenuUtils.applyRotationMode(this);
		
		TextView updateText = (TextView)findViewById(R.id.updatedate);
		// Two spaces separate the label string from the formatted last update date taken from the
		// session.
		updateText.setText(getString(R.string.update_date) + "  "  
				+ AppUtils.formatDate(globalState.getSession().lastUpdateDate));
		
		ViewUtils.applyHeaderStyle(findViewById(R.id.stateheader), 
				stateManager.styles.titleStyle.height);
		ViewUtils.applyBottomBarStyle(findViewById(R.id.bottombar),
				stateManager.styles.subtitleStyle.height);
		
		// A null bundle means a fresh start, leaving updateStarted false so the runnable gets
		// scheduled.
		if (savedInstanceState != null) {
			updateStarted = savedInstanceState.getBoolean("updateStarted");
		}
		
		// start the update only once, even across recreation
		if (!updateStarted) {
			// The Handler binds to the looper of the thread running onCreate, so the runnable
			// later runs on the main thread.
			Handler h = new Handler();
			// A 3000 millisecond delay on the handler created on this thread. The runnable sets the
			// flag when the update starts, so a recreated activity with the flag set posts nothing.
			h.postDelayed(new UpdateAvailableRunnable(this), 3000);
		}
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {	
		// Only result code 1 acts, cascading closeAll; other codes go straight to the default
		// handling.
		switch(resultCode) {
			case 1:
				Log.v("Make me Droid","Cascade close: activity "+ this);
				AppUtils.getGlobalState(this).getSettings().closeAll(this);
				break;
		}
		super.onActivityResult(requestCode, resultCode, data);
	}
	
	@Override
	public void onSaveInstanceState(Bundle savedInstanceState) {
		System.err.println("SAVING UPDATE AVAILABLE ACTIVITY INSTANCE!!!!");
		// Writes the flag under the same key that onCreate and onRestoreInstanceState read.
		savedInstanceState.putBoolean("updateStarted", updateStarted);
	}
	
	@Override
	public void onRestoreInstanceState(Bundle savedInstanceState) {
		System.err.println("RESTORING UPDATE AVAILABLE ACTIVITY INSTANCE!!!!");
		updateStarted = savedInstanceState.getBoolean("updateStarted");
	}
}
