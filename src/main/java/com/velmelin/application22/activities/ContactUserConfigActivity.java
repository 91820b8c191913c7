/*
 * Builds a screen where the user picks a messaging pseudo and one of five avatars, reading the
 * current values from the app's private SharedPreferences under "messagingPseudo" and
 * "messagingAvatar". onCreate resolves the TextSection for the "stateid" intent extra from the
 * shared content root. It then uses that section's fields to choose between a text title and a
 * header image and to show optional left and right header icons. Clicks go to separate listener
 * classes for saving, cancelling, the two header icons and each avatar thumbnail. A receiver for
 * the Restart broadcast is registered in onCreate and unregistered in onDestroy, and the other
 * lifecycle callbacks are forwarded to ShareHelper and the slide-menu control.
 */
package com.velmelin.application22.activities;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velmelin.application22.R;
import com.velmelin.application22.controls.adapters.ControlItem;
import com.velmelin.application22.model.ActivityTransition;
import com.velmelin.application22.model.AdManager;
import com.velmelin.application22.model.Book;
import com.velmelin.application22.model.GlobalState;
import com.velmelin.application22.model.TextSection;
import com.velmelin.application22.model.ViewUtils;
import com.velmelin.application22.model.SlideMenuHost;
import com.velmelin.application22.model.SlideMenuUtils;
import com.velmelin.application22.model.TouchManager;
import com.velmelin.application22.model.AppUtils;
import com.velmelin.application22.social.ShareHelper;

/**
 * Screen for configuring the user's messaging pseudo and avatar.
 */
public class ContactUserConfigActivity extends Activity implements SlideMenuHost {

	/**
	 * Avatar number loaded from preferences in onCreate; it is 1 when no value is stored.
	 */
	protected int avatarId;
	protected Book model;
	/**
	 * Content section for this screen, looked up by the "stateid" extra; its firstLine to
	 * fifthLine strings decide which header parts appear and which get click listeners, with an
	 * empty string meaning absent.
	 */
	TextSection state;
	/**
	 * Registered for the Restart broadcast in onCreate and unregistered in onDestroy, so the two
	 * calls must stay paired.
	 */
	ContactConfigReceiver restartReceiver;
    GlobalState globalState;

    /**
     * Control returned when the slide menu is inflated around the layout; lifecycle callbacks are
     * forwarded to it only when it is not null.
     */
    private ControlItem mainControl;
	
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature has to come before the content view is set, so it stays ahead of
        // the slide-menu inflation below.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        ShareHelper.onCreate(this, savedInstanceState);

		// The findViewById lookups that follow find their views in the contactuserconfig layout
		// inflated here.
		mainControl = SlideMenuUtils.inflateSlideMenu(this, R.layout.contactuserconfig, savedInstanceState);
        globalState = AppUtils.getGlobalState(this);
		model = globalState.getContentRoot();
		String stateId = getIntent().getStringExtra("stateid");
		// The state id given to this screen must resolve to a TextSection, or this cast throws a
		// ClassCastException.
		state = (TextSection) model.getRenderer(this, stateId);

        SlideMenuUtils.applyRotationMode(this);

		ImageView dpic=(ImageView)findViewById(R.id.profilepic);
    	TextView title=(TextView)findViewById(R.id.statetitle);
    	// An empty firstLine keeps the text title, filled with the footer; otherwise firstLine is
    	// loaded as an image into headerimg and the text title is removed from the layout.
    	if(state.firstLine.equals("")){
        	title.setText(state.footer);
    	}else{
    		ImageView headerImg=(ImageView)findViewById(R.id.headerimg);
    		title.setVisibility(View.GONE);
    		headerImg.setVisibility(View.VISIBLE);
        	AppUtils.loadImage(this, state.firstLine, headerImg, false);
    	}
		LinearLayout header=(LinearLayout)findViewById(R.id.stateheader);
		if(!state.showHeader)header.setVisibility(View.GONE);
		
		// Each side icon is made square, with width and height both set to the title style height
		// passed through dpToPx.
		if(!state.secondLine.equals("")){
			ImageView leftimg=(ImageView)findViewById(R.id.leftimg);
			leftimg.setVisibility(View.VISIBLE);
			ViewGroup.LayoutParams params = leftimg.getLayoutParams();
    	  	params.width = AppUtils.dpToPx(this, globalState.getContentRoot().styles.titleStyle.height);
    	  	params.height= params.width;
			leftimg.setLayoutParams(params);
			AppUtils.loadImage(this, state.secondLine, leftimg, false);
			// The icon is clickable only when fourthLine is also non-empty, so an icon can be
			// shown with no action attached.
			if(!state.fourthLine.equals(""))leftimg.setOnClickListener(new UserConfigFirstListener(this));
		}
		if(!state.thirdLine.equals("")){
	    	ImageView rightimg=(ImageView)findViewById(R.id.rightimg);
			rightimg.setVisibility(View.VISIBLE);
			ViewGroup.LayoutParams params = rightimg.getLayoutParams();
    	  	params.width = AppUtils.dpToPx(this, globalState.getContentRoot().styles.titleStyle.height);
    	  	params.height= params.width;
			rightimg.setLayoutParams(params);
			AppUtils.loadImage(this, state.thirdLine, rightimg, false);
			// As on the left, the right icon only gets a listener when fifthLine is non-empty.
			if(!state.fifthLine.equals(""))rightimg.setOnClickListener(new UserConfigSecondListener(this));
		}
		
		Button buttonselect=(Button)findViewById(R.id.buttonselect);
		buttonselect.setOnClickListener(new SaveUserConfigListener(this));
		
		Button buttoncancel=(Button)findViewById(R.id.buttoncancel);
		buttoncancel.setOnClickListener(new UserConfigCancelListener(this));
		
		ImageView dpic1=(ImageView)findViewById(R.id.profilepic1);
		// Each of the five thumbnails gets its own selector class, and each one is handed the
		// large profilepic view.
		dpic1.setOnClickListener(new ProfilePicSelector1(this, dpic));

		ImageView dpic2=(ImageView)findViewById(R.id.profilepic2);
		dpic2.setOnClickListener(new ProfilePicSelector2(this, dpic));
		
		ImageView dpic3=(ImageView)findViewById(R.id.profilepic3);
		dpic3.setOnClickListener(new ProfilePicSelector3(this, dpic));

		ImageView dpic4=(ImageView)findViewById(R.id.profilepic4);
		dpic4.setOnClickListener(new ProfilePicSelector4(this, dpic));

		ImageView dpic5=(ImageView)findViewById(R.id.profilepic5);
		dpic5.setOnClickListener(new ProfilePicSelector5(this, dpic));
		
		EditText pseudo=(EditText)findViewById(R.id.inputpseudo);
    	// Pseudo and avatar are read from the private preference file named by
    	// AppUtils.getPrefsName; a missing pseudo shows as empty text and a missing avatar as 1.
    	SharedPreferences userData=this.getSharedPreferences(AppUtils.getPrefsName(this), Context.MODE_PRIVATE);
    	pseudo.setText(userData.getString("messagingPseudo", ""));	
    	avatarId=userData.getInt("messagingAvatar",1);
    	// Avatars 2 to 5 have their own drawable. Any other stored value, including the
    	// default 1, shows profilepic1.
    	switch(avatarId){
    	case 2:dpic.setImageResource(R.drawable.profilepic2);break;
    	case 3:dpic.setImageResource(R.drawable.profilepic3);break;
    	case 4:dpic.setImageResource(R.drawable.profilepic4);break;
    	case 5:dpic.setImageResource(R.drawable.profilepic5);break;
    	default:dpic.setImageResource(R.drawable.profilepic1);break;
    	}

    	ViewUtils.applyHeaderStyle(findViewById(R.id.stateheader), model.styles.titleStyle.height);
		ViewUtils.applyBottomBarStyle(findViewById(R.id.bottombar), model.styles.subtitleStyle.height);
		restartReceiver=new ContactConfigReceiver(this);
		registerReceiver(restartReceiver, new IntentFilter("com.velmelin.application22.Restart"));
		ActivityTransition.applyEnterTransition(this);
	}
	
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
    	// The slide menu is closed and the exit transition applied for every returning result,
    	// before the code is checked.
    	SlideMenuUtils.closeSlideMenu(this);
    	ActivityTransition.applyExitTransition(this);
        switch (resultCode)
        {
          // Result code 1 is logged as a cascade close and triggers closeAll on the settings; any
          // other code only reaches the superclass.
          case 1:
            Log.v("Make me Droid","Cascade close: activity "+this);
            GlobalState state=AppUtils.getGlobalState(this);
            state.getSettings().closeAll(this);
            break;
        }
        super.onActivityResult(requestCode, resultCode, data);
    } 

    /**
     * Back is always consumed: goBack, passed null as the state, runs only when
     * AdManager.closeBubble returns false. Menu goes to handleMenuKey with this section and falls
     * back to the superclass when unhandled; other keys go straight to the superclass.
     */
    public boolean onKeyDown (int keyCode,KeyEvent event){
    	boolean result=true;
        if(keyCode==KeyEvent.KEYCODE_BACK){
            if(!AdManager.closeBubble())AppUtils.getGlobalState(this).getSettings().goBack(this, null);
        }else if(keyCode==KeyEvent.KEYCODE_MENU){
        	result=AppUtils.getGlobalState(this).getSettings().handleMenuKey(keyCode, event, this, state);
        	if(!result)result=super.onKeyDown(keyCode, event);
        }else{
	    	result=super.onKeyDown(keyCode, event);        	
        }
        return result;
    }

    public void onDestroy(){
        ShareHelper.onDestroy(this);
    	super.onDestroy();
        Log.v("MakeMeDroid","ContactUserConfigActivity is being destroyed");
        unregisterReceiver(restartReceiver);
    }   
	public void onPause(){
		super.onPause();
        ShareHelper.onPause(this);
		if (mainControl != null) mainControl.onPause();

	}
	
	public void onResume(){
		super.onResume();
        ShareHelper.onResume(this);
		if (mainControl != null) mainControl.onResume();

	    // An interstitial ad is requested on every resume, not just the first.
	    AdManager.showInterstitial(this);
	}

	public void onStart(){
		super.onStart();
		if (mainControl != null) {
			mainControl.onStart();
		}
		ViewUtils.onViewStart(findViewById(R.id.activitymainlayout));
	}

	public void onStop(){
		if (mainControl != null) {
			mainControl.onStop();
		}

		ViewUtils.onViewStop(findViewById(R.id.activitymainlayout));
            Runtime.getRuntime().gc();		
		super.onStop();
	}

	public boolean dispatchTouchEvent(MotionEvent event) {
		// The normal dispatch runs first, and its result and the event go to TouchManager, whose
		// return value is what this activity reports.
		return TouchManager.onTouch(super.dispatchTouchEvent(event), event);
    }

	@Override
	public ControlItem getSlideMenuControl() {
		// Reports no slide-menu control, unlike the list and free layout screens, which return
		// their main control.
		return null;
	}
}
