/*
 * Shows one picture full screen inside nested vertical and horizontal scroll views, loading the
 * image whose path arrives in the "picturepath" intent extra. onCreate sets up the window, loads
 * the image and registers a restart broadcast receiver, which onDestroy unregisters. Touch events
 * first go through the normal view dispatch and then to TouchManager. Events that no view consumes
 * reach onTouchEvent, which turns drags into scrollBy calls on both scroll views and turns the
 * lift into a fling or a final scroll. The back key closes an open ad bubble or, failing that,
 * asks the settings to go back.
 */
package com.velmelin.application22.activities;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.Window;
import android.view.WindowManager;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.ScrollView;

import com.velmelin.application22.R;
import com.velmelin.application22.model.ActivityTransition;
import com.velmelin.application22.model.AdManager;
import com.velmelin.application22.model.AppUtils;
import com.velmelin.application22.model.Book;
import com.velmelin.application22.model.GlobalState;
import com.velmelin.application22.model.SlideMenuUtils;
import com.velmelin.application22.model.BackAction;
import com.velmelin.application22.model.TouchManager;

public class FullscreenPictureViewActivity extends Activity
{
    GlobalState appState;
    protected Book pageConfig;
    FullscreenPictureReceiver restartReceiver;
    private ScrollView verticalScroll;
    protected String picturePath;
    /**
     * downX and downY hold the last point already scrolled to, and move on each ACTION_MOVE.
     * currentX/currentY and previousX/previousY hold the latest and the prior sample, whose
     * difference decides whether a lift flings.
     */
    private float downX, downY, currentX = 0.0f, currentY = 0.0f, previousX = 0.0f, previousY = 0.0f;
    private HorizontalScrollView horizontalScroll;

    @Override
    public void onCreate(Bundle savedInstanceState)
    {

        super.onCreate(savedInstanceState);
        // Android requires requestWindowFeature before setContentView and throws if content was
        // already added, so this order must stay.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.fullscreenpictureview);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        appState = AppUtils.getGlobalState(this);
        pageConfig = appState.getContentRoot();
        SlideMenuUtils.applyRotationMode(this);

        picturePath = getIntent().getStringExtra("picturepath");
        verticalScroll = (ScrollView) findViewById(R.id.vScroll);
        horizontalScroll = (HorizontalScrollView) findViewById(R.id.hScroll);
        ImageView imgView = (ImageView) findViewById(R.id.picture);
        AppUtils.loadImage(FullscreenPictureViewActivity.this, picturePath, imgView, false);
        restartReceiver = new FullscreenPictureReceiver(this);
        registerReceiver(restartReceiver, new IntentFilter(
                "com.velmelin.application22.Restart"));

        ActivityTransition.applyEnterTransition(this);


    }


    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Views handle the event first, and TouchManager receives whether they consumed it; its
        // answer becomes the dispatch result.
        boolean usedByUtils = super.dispatchTouchEvent(ev);
        return TouchManager.onTouch(usedByUtils, ev);

    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        ActivityTransition.applyExitTransition(this);
        switch (resultCode)
        {
        case 1:
            Log.v("Make me Droid", "Cascade close: activity " + this);
            // A child finishing with result code 1 is treated as a cascade-close request and
            // handed to the settings' closeAll.
            AppUtils.getGlobalState(this).getSettings().closeAll((Context) this);
            break;

        }
        super.onActivityResult(requestCode, resultCode, data);
    }


 
    /**
     * Android calls this only for touch events that no view in the window consumed.
     */
    public boolean onTouchEvent(MotionEvent event)
    {
        switch(event.getAction())
        {
        case MotionEvent.ACTION_DOWN :
        	
        	// All three point pairs reset to the touch-down point, so a lift with no move in
        	// between yields zero deltas and a zero scrollBy.
        	downX = event.getX();
            downY = event.getY();
            currentX = downX;
            currentY = downY;
            previousX = currentX;
            previousY = currentY;
            break;
 
        case MotionEvent.ACTION_UP :
            currentX = event.getX();
            currentY = event.getY();
            // A last move step over 5 px flings with velocity -20 times the step, truncated to
            // int. For example, previousY 100 and currentY 112 give fling(-240). A smaller step
            // instead scrolls by the distance left since the last processed point.
            if(Math.abs(currentY-previousY)>5.0f){
            	verticalScroll.fling(-20*( (int) (currentY-previousY) ) );
            }
            else{
            	verticalScroll.scrollBy((int)(downX-currentX), (int)(downY-currentY));
            	}
            if(Math.abs(currentX-previousX)>5.0f){
            	horizontalScroll.fling(-20*( (int) (currentX-previousX) ) );
            }
            else{
            	horizontalScroll.scrollBy((int)(downX-currentX), (int)(downY-currentY));
            }
            break;
 
        case MotionEvent.ACTION_MOVE :
            previousX = currentX;
            previousY = currentY;
            currentX = event.getX();
            currentY = event.getY(); 
            // Each move scrolls by the step since the previous processed point, then the anchor
            // moves to the current point so steps do not add up. For example, down at y 200 and a
            // move to 180 gives scrollBy(0, 20) and a new anchor of 180.
            verticalScroll.scrollBy((int)(downX-currentX), (int)(downY-currentY));
            horizontalScroll.scrollBy((int)(downX-currentX), (int)(downY-currentY));
            downX = currentX;
            downY = currentY;
            break;
        }

        // Every event is reported as consumed, whatever its action.
        return true;
    }
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event)
    {
        boolean result;
        if (keyCode == KeyEvent.KEYCODE_BACK)
        {
            // The back key is reported handled in every case; navigation with a null BackAction
            // happens only when closeBubble returns false.
            if (!AdManager.closeBubble()) // close ad bubble if it is open
                AppUtils.getGlobalState(this).getSettings().goBack((Context) this, (BackAction) null);
            result = true;

        }
        else
            result = super.onKeyDown(keyCode, event);

        return result;
    }


    @Override
    public void onDestroy()
    {
        super.onDestroy();
        // onCreate registers this receiver unconditionally, so the matching unregister needs no
        // null check.
        unregisterReceiver(restartReceiver);
    }

}
