/*
 * Shows a form for composing a message in a content section, prefilled from the launching intent's
 * title and message extras. onCreate builds the header, optional square side images with send
 * actions, the section's body text and a public or private visibility label. It then wires the
 * select and cancel buttons and registers a receiver for the restart broadcast. fetchReplyData
 * starts a SendMessageTask bound to this activity. Lifecycle calls are forwarded to ShareHelper
 * and the slide-menu control, and result code 1 starts the cascade close.
 */
package com.velmelin.application22.activities;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velmelin.application22.R;
import com.velmelin.application22.controls.adapters.ControlItem;
import com.velmelin.application22.model.ActivityTransition;
import com.velmelin.application22.model.AdManager;
import com.velmelin.application22.model.AppUtils;
import com.velmelin.application22.model.BackAction;
import com.velmelin.application22.model.Book;
import com.velmelin.application22.model.GlobalState;
import com.velmelin.application22.model.SlideMenuHost;
import com.velmelin.application22.model.SlideMenuUtils;
import com.velmelin.application22.model.TextSection;
import com.velmelin.application22.model.TouchManager;
import com.velmelin.application22.model.ViewUtils;
import com.velmelin.application22.social.ShareHelper;

public class ContactTabNewMsgActivity extends Activity implements SlideMenuHost
{
	protected Book appModel;
	protected TextSection currentState;
	GlobalState globalState;
	ContactTabReceiver receiver;
	ProgressDialog progressDialog;
	
	protected int startIndex = 0;
	String	filter = "";
	
	private ControlItem lifecycle;
	
	@Override
	public void onCreate(Bundle savedInstanceState)
    {
		super.onCreate(savedInstanceState);
    	this.requestWindowFeature(Window.FEATURE_NO_TITLE);
    	
    	ShareHelper.onCreate(this, savedInstanceState);
    	
    	// Inflate the slide menu
        lifecycle = SlideMenuUtils.inflateSlideMenu(this, R.layout.contacttabnewmsg, savedInstanceState);
		
		globalState = AppUtils.getGlobalState(this);
		appModel = globalState.getContentRoot();
    	
    	// get the ID to show
    	String id = this.getIntent().getStringExtra("stateid");
    	
    	// The intent's id selects the section; its title, firstLine to fifthLine, bodyText and
    	// heading configure this page.
    	TextSection state = (TextSection) appModel.getRenderer(this, id);
    	currentState = state;
    	
		SlideMenuUtils.applyRotationMode(this);

    	// show the appropriate icon for the page
    	AppUtils.loadImage(this, state.title, (ImageView)findViewById(R.id.stateicon), false);
		
		TextView statetitle = (TextView) this.findViewById(R.id.statetitle);
		
		// If the header images are not specified, show the state description.
		if (state.firstLine.equals(""))
		{
			statetitle.setText(state.footer);
		}
		else
		{
			ImageView imgHead = (ImageView)findViewById(R.id.headerimg);
			
			statetitle.setVisibility(View.GONE);
			imgHead.setVisibility(View.VISIBLE);

			AppUtils.loadImage(this, state.firstLine, imgHead, false);
		}
		
        // Check if the header must be visible
		LinearLayout headerLayout = (LinearLayout)this.findViewById(R.id.stateheader);
		
		// Check if the header/footer must be visible
		if (!state.showHeader)
			headerLayout.setVisibility(View.GONE);
		
		// Draw the buttons in the send page
		if (!state.secondLine.equals(""))
		{
			ImageView imgLeft = (ImageView)findViewById(R.id.leftimg);
			imgLeft.setVisibility(View.VISIBLE);
			
			// set the size for the images
			ViewGroup.LayoutParams params = imgLeft.getLayoutParams();
    		// The left image is square, each side being the title style height in pixels; a click
    		// sends through ContactTabSendFirstListener only when fourthLine is non-empty.
    		params.width = AppUtils.dpToPx(this, globalState.getContentRoot().styles.titleStyle.height);
    		params.height = params.width;
    		imgLeft.setLayoutParams(params);
			
			AppUtils.loadImage(this, state.secondLine, imgLeft, false);
			
			if (!state.fourthLine.equals(""))
			{
				imgLeft.setOnClickListener(new ContactTabSendFirstListener(this, state));
			}
		}
		
		if (!state.thirdLine.equals(""))
		{
			ImageView imgRight = (ImageView)findViewById(R.id.rightimg);
			imgRight.setVisibility(View.VISIBLE);
			
			// set the size for the images
			ViewGroup.LayoutParams params = imgRight.getLayoutParams();
    		// Sized like the left image; ContactTabSendSecondListener is attached only when
    		// fifthLine is non-empty.
    		params.width = AppUtils.dpToPx(this, globalState.getContentRoot().styles.titleStyle.height);
    		params.height = params.width;
    		imgRight.setLayoutParams(params);
			
			AppUtils.loadImage(this, state.thirdLine, imgRight, false);
			
			if (!state.fifthLine.equals(""))
			{
				imgRight.setOnClickListener(new ContactTabSendSecondListener(this, state));
			}
		}
        
		TextView textContent = (TextView)this.findViewById(R.id.text);
		// The section's bodyText is shown as fixed text, apart from the editable title and body
		// inputs.
		textContent.setText(state.bodyText);
		
		// Only a heading of exactly "public" gives the public label; any other value, an empty one
		// included, shows the private label.
		TextView visibility = (TextView)this.findViewById(R.id.msgvisibility);
		
		// show the message visibility
		if (currentState.heading.equals("public"))
			visibility.setText(R.string.visibility_public);
		else
			visibility.setText(R.string.visibility_private);
		
		((Button)findViewById(R.id.buttonselect)).setOnClickListener(new ContactTabSendClickListener(this));
		((Button)findViewById(R.id.buttoncancel)).setOnClickListener(new ContactTabFinishListener(this));
		
		// Both extras come from the launching intent. A non-empty title gets the prefix once, so
		// "Hello" becomes "Re: Hello", while "Re: Hello" and an empty title stay as they are.
		String initialTitle = this.getIntent().getStringExtra("title");
		String initialText  = this.getIntent().getStringExtra("message");

		if (initialTitle.length()>0 && !initialTitle.startsWith("Re: "))
			initialTitle = "Re: " + initialTitle;
		
		TextView title = (TextView)findViewById(R.id.inputtitle);
		TextView body = (TextView)findViewById(R.id.input);
		
		title.setText(initialTitle);
		body.setText(initialText);
        
        // Apply styles to the header
    	ViewUtils.applyHeaderStyle(this.findViewById(R.id.stateheader), appModel.styles.titleStyle.height);
    	
		// Apply styles to the footer
		ViewUtils.applyBottomBarStyle(this.findViewById(R.id.bottombar), appModel.styles.subtitleStyle.height);
		
		// register the receiver to capture the restart app
		receiver = new ContactTabReceiver(this);
		// Unregistered in onDestroy, after super.onDestroy.
		registerReceiver(receiver, new IntentFilter("com.velmelin.application22.Restart"));
		ActivityTransition.applyEnterTransition(this);
    }
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
		// Every result closes the slide menu and applies the exit transition; only code 1 also
		// runs closeAll.
		SlideMenuUtils.closeSlideMenu(this);
		ActivityTransition.applyExitTransition(this);
    	
    	// intercept the custom result code that is used to close all activities in the stack
    	switch (resultCode)
    	{
    	case 1:
    		Log.v("Make me Droid", "Cascade close: activity " + this);
    		AppUtils.getGlobalState(this).getSettings().closeAll(this);
    	default:
    		break;
    	}

    	super.onActivityResult(requestCode, resultCode, data);
    }
    
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
		// Starts true, so Back is always consumed: it closes an ad bubble if one is shown, or else
		// navigates back with a null state rather than currentState. Menu goes to settings first
		// and reaches super only when settings return false.
		boolean retorno = true;
		
		if (keyCode == KeyEvent.KEYCODE_BACK)
		{
			// Check if an ad bubble is shown
			if (!AdManager.closeBubble())
			{
				AppUtils.getGlobalState(this).getSettings().goBack(this, null);
			}
		}
		else if (keyCode == KeyEvent.KEYCODE_MENU)
		{			
			boolean retval = AppUtils.getGlobalState(this).getSettings().handleMenuKey(keyCode, event, this, currentState);
			
			if (!retval)
				retorno = super.onKeyDown(keyCode, event);
		}
		else
			retorno = super.onKeyDown(keyCode, event);
		
		return retorno;
	}
    
    @Override
    public void onDestroy()
    {
    	ShareHelper.onDestroy(this);
    	
    	super.onDestroy();
    	unregisterReceiver(receiver);
    	
    	Log.v("MakeMeDroid", "ContactTabNewMsgActivity is being destroyed");
    }
    
	@Override
	public void onPause()
	{
	    super.onPause();
	    
	    ShareHelper.onPause(this);
	    
	    // Pause the control
	    if (lifecycle != null)
	    	lifecycle.onPause();
	}
	
	@Override
	public void onResume()
	{
	    super.onResume();
	    
	    // Resuming loads nothing here: only ShareHelper and the control resume, and an
	    // interstitial ad is requested.
	    ShareHelper.onResume(this);
	    
	    // Restart the lifecycle control
	    if (lifecycle != null)
	    	lifecycle.onResume();
	    
	    // Show the interstitial ad
	    AdManager.showInterstitial(this);
	}
	
    @Override
    public void onStart()
    {
    	super.onStart();
    	
    	// start the lifecycle control
    	if (lifecycle != null)
    		lifecycle.onStart();
    	
		ViewUtils.onViewStart(findViewById(R.id.activitymainlayout));
    }
    
	@Override
	public void onStop()
	{
		// stop the lifecycle control
    	if (lifecycle != null)
    		lifecycle.onStop();
    	
		// Views stop before super.onStop, and a garbage collection is then requested.
		ViewUtils.onViewStop(findViewById(R.id.activitymainlayout));
		
		// Go for GC to free some memory
		Runtime.getRuntime().gc();
		
		super.onStop();
	}
    
    @Override
	public ControlItem getSlideMenuControl()
	{
		// This activity supplies no control to the slide menu.
		return null;
	}
    
    @Override
    public boolean dispatchTouchEvent(MotionEvent event)
	{
        boolean result = super.dispatchTouchEvent(event);
        // TouchManager receives the hierarchy's result and its return value is what gets reported.
        return TouchManager.onTouch(result, event);
    }
    
    public void fetchReplyData()
    {
		// Each call creates and runs a new SendMessageTask bound to this activity.
		SendMessageTask sendTask = new SendMessageTask(this);
		sendTask.execute();
    }
}
