/*
 * Shows the pages of a Menu state, looked up by the "stateid" intent extra, in a gallery filled by
 * DisplayTextAdapter, with a title, previous and next arrows and a dock in the bottom bar.
 * onCreate registers the state with the settings and hides both arrows when the state has at most
 * one item. It also styles the header and bottom bar from the content root's title and subtitle
 * heights. Back always goes to the settings' goBack with this state, result code 1 from a child
 * triggers closeAll, and a Restart receiver lives from onCreate to onDestroy.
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
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velmelin.application22.R;
import com.velmelin.application22.controls.MMDDock;
import com.velmelin.application22.controls.MMDWebViewGallery;
import com.velmelin.application22.model.ActivityTransition;
import com.velmelin.application22.model.Book;
import com.velmelin.application22.model.GlobalState;
import com.velmelin.application22.model.Menu;
import com.velmelin.application22.model.ViewUtils;
import com.velmelin.application22.model.SlideMenuUtils;
import com.velmelin.application22.model.TouchManager;
import com.velmelin.application22.model.AppUtils;

/**
 * Displays the text pages of a state in a gallery.
 */
public class DisplayTextActivity extends Activity{
	/**
	 * Cast from the renderer for the intent's state id; its title labels the screen and its item
	 * count decides whether the arrows are shown.
	 */
	protected Menu textState;
    MMDWebViewGallery gallery;
    DisplayTextReceiver restartReceiver;
    GlobalState globalState;
    protected Book model;
    /**
     * Page index, starting at 0; nothing within this class itself changes it.
     */
    protected int currentPage = 0;
    
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        // requestWindowFeature must be called before setContentView on the next line, so these two
        // cannot be swapped.
        requestWindowFeature(Window.FEATURE_NO_TITLE);	
	    setContentView(R.layout.displaytext);
        globalState = AppUtils.getGlobalState(this);
		model = globalState.getContentRoot();
		String stateId = getIntent().getStringExtra("stateid");
		textState = (Menu)model.getRenderer(this, stateId);

        SlideMenuUtils.applyRotationMode(this);

        globalState.getSettings().registerState(this, textState);

	    MMDDock dock = new MMDDock(this, textState);
	    LinearLayout bottomBar=(LinearLayout)findViewById(R.id.bottombar);
	    // The dock fills the bottom bar in both width and height.
	    bottomBar.addView(dock, 	new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT,LayoutParams.FILL_PARENT));

	    TextView stateTitle=(TextView)findViewById(R.id.statetitle);
		stateTitle.setText(textState.title);
    	ImageView left=(ImageView)findViewById(R.id.left);
		left.setOnClickListener(new DisplayTextPrevListener(this));
    	ImageView right=(ImageView)findViewById(R.id.right);
		right.setOnClickListener(new DisplayTextNextListener(this));
	    // With zero or one item there is nothing to page to, so both arrows are set to GONE and
	    // take no space.
	    if(textState.items.size()<=1){
			left.setVisibility(ImageView.GONE);
			right.setVisibility(ImageView.GONE);
	    }
	            
	    gallery=(MMDWebViewGallery)findViewById(R.id.gallery);
	    
	    gallery.setAdapter(new DisplayTextAdapter(this, this));
		View header=findViewById(R.id.stateheader);
	    ViewUtils.applyHeaderStyle(header, model.styles.titleStyle.height);
		ViewUtils.applyBottomBarStyle(bottomBar, model.styles.subtitleStyle.height);
		restartReceiver=new DisplayTextReceiver(this);
		registerReceiver(restartReceiver, new IntentFilter("com.velmelin.application22.Restart"));
		ActivityTransition.applyEnterTransition(this);
	}

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
    	ActivityTransition.applyExitTransition(this);
        switch (resultCode)
        {
          // Result code 1 means cascade close and calls closeAll; the exit transition above runs
          // for every result.
          case 1:
            Log.v("Make me Droid","Cascade close: activity "+this);
            GlobalState state=AppUtils.getGlobalState(this);
            state.getSettings().closeAll(this);
            break;
        }
        super.onActivityResult(requestCode, resultCode, data);
    } 
    
    public void onConfigurationChanged(Configuration newConfig){
        super.onConfigurationChanged(newConfig);
    }

    public boolean onKeyDown (int keyCode,KeyEvent event){
    	// Back is always consumed and handed to goBack with this state; unlike the other screens,
    	// there is no ad-bubble or menu-key handling here.
    	if(keyCode==KeyEvent.KEYCODE_BACK){
            GlobalState state=AppUtils.getGlobalState(this);
   		    state.getSettings().goBack(this, textState);
            return true;        	
        }else{
	    	return super.onKeyDown(keyCode, event);        	
        }
    }
    public void onDestroy(){
    	super.onDestroy();
        Log.v("MakeMeDroid","DisplayTextActivity is being destroyed");
        unregisterReceiver(restartReceiver);
    }

	public boolean dispatchTouchEvent(MotionEvent event) {
		return TouchManager.onTouch(super.dispatchTouchEvent(event), event);
    }
}
