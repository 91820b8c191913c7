package com.velmelin.application22.activities;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.Window;
import android.widget.Button;

import com.velmelin.application22.R;
import com.velmelin.application22.model.AppUtils;
import com.velmelin.application22.model.Book;
import com.velmelin.application22.model.GlobalState;
import com.velmelin.application22.model.SlideMenuUtils;
import com.velmelin.application22.model.ViewUtils;

/**
 * Screen that no key can leave. The cancel button's listener is the only handler wired here.
 */
public class BlockedApplicationActivity extends Activity
{	
	protected GlobalState globalState;
	
    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // Window features must be requested before setContentView, because they cannot be changed
        // once content is added.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        
        // inflate the blocked application screen
        setContentView(R.layout.blockedapplication);
        
        // Get the global state object
		globalState = AppUtils.getGlobalState(this);
		
		SlideMenuUtils.applyRotationMode(this);
        
		// connect the cancel button to the listener so that it performs the appropriate actions when the button is clicked
    	Button buttonCancel = (Button)this.findViewById(R.id.buttoncancel);
    	
    	buttonCancel.setOnClickListener(new BlockedApplicationClickListener(this));
    	
    	Book app = globalState.getContentRoot();
    	
    	// Apply styles to the header
    	ViewUtils.applyHeaderStyle(this.findViewById(R.id.stateheader), app.styles.titleStyle.height);
    	
		// Apply styles to the footer
		ViewUtils.applyBottomBarStyle(this.findViewById(R.id.bottombar), app.styles.subtitleStyle.height);
    }
    
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
    	// intercept the custom result code that is used to close all activities in the stack
    	switch (resultCode)
    	{
    	// Result code 1 asks every activity in the stack to close. It falls through to default,
    	// which only breaks.
    	case 1:
    		Log.v("Make me Droid", "Cascade close: activity " + this);
    		AppUtils.getGlobalState(this).getSettings().closeAll((Context) this);
    	default:
    		break;
    	}

    	super.onActivityResult(requestCode, resultCode, data);
    }
    
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
	  // Every key is consumed, back included, so keys never leave this screen.
	  return true;
	}
}
