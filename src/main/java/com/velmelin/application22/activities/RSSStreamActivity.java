/*
 * Shows an RSS feed as a list. onCreate inflates the slide-menu layout, picks the RssStreamState
 * named by "stateid", registers it, builds the header, footer and side images, and creates a
 * FeedLoader for the state's feed URL. The fetch itself starts only in onWindowFocusChanged. As
 * the loader's FeedListener, the activity receives either onFeedLoaded, which sets the title and
 * the list adapter, or onFeedFailed, which swaps the list for an error view. progressDialog and
 * feedRequested are shared by the focus, stop and callback methods; together they decide whether a
 * fetch is started again.
 */
package com.velmelin.application22.activities;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.Html;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.velmelin.application22.R;
import com.velmelin.application22.controls.MMDDock;
import com.velmelin.application22.controls.MMDRelativeLayout;
import com.velmelin.application22.controls.adapters.ControlItem;
import com.velmelin.application22.model.AdManager;
import com.velmelin.application22.model.ActivityTransition;
import com.velmelin.application22.model.Book;
import com.velmelin.application22.model.GlobalState;
import com.velmelin.application22.model.RssStreamState;
import com.velmelin.application22.model.ViewUtils;
import com.velmelin.application22.model.Feed;
import com.velmelin.application22.model.FeedLoader;
import com.velmelin.application22.model.FeedListener;
import com.velmelin.application22.model.SlideMenuHost;
import com.velmelin.application22.model.SlideMenuUtils;
import com.velmelin.application22.model.TouchManager;
import com.velmelin.application22.model.AppUtils;
import com.velmelin.application22.social.ShareHelper;

public class RSSStreamActivity extends Activity implements FeedListener, SlideMenuHost {

    /**
     * Non-null only while a fetch started with network access is waiting. The callbacks and onStop
     * cancel it and set it back to null.
     */
    public ProgressDialog progressDialog;
    GlobalState globalState;
    protected Book config;
    protected RssStreamState state;
    FeedLoader feedLoader;
    /**
     * Set when a network fetch is started, so further focus gains do not start another. onStop
     * clears it only if the dialog was still showing.
     */
    protected boolean feedRequested = false;
    RssStreamReceiver restartReceiver;
    /**
     * Result of inflateSlideMenu; the lifecycle methods check it for null before forwarding to it.
     */
    private ControlItem controller;

    /** Called when the activity is first created. */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        controller = SlideMenuUtils.inflateSlideMenu(this, R.layout.rssstream, savedInstanceState);
        ShareHelper.onCreate(this,savedInstanceState);

        globalState = AppUtils.getGlobalState(this);
        config = globalState.getContentRoot();

        String stateID = getIntent().getStringExtra("stateid");
        // The cast throws ClassCastException if "stateid" names a renderer of another type.
        state = (RssStreamState)config.getRenderer(this, stateID);

        SlideMenuUtils.applyRotationMode(this);
        globalState.getSettings().registerState(this, state);

        LinearLayout stateHeader = (LinearLayout)findViewById(R.id.stateheader);

        MMDDock footer = new MMDDock(this, state);
        LinearLayout bottomBar = (LinearLayout)findViewById(R.id.bottombar);
        bottomBar.addView(footer, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.FILL_PARENT));

        if (!state.showHeader) {
            stateHeader.setVisibility(View.GONE);
        }
        if (!state.showBottomBar) {
            bottomBar.setVisibility(View.GONE);
        }

	    // The loader is only created here. startFetch is called in onWindowFocusChanged once the
	    // window can show the progress dialog.
	    feedLoader = new FeedLoader(this,this, state.feedUrl);

        ListView list = (ListView)findViewById(R.id.list);
        list.setOnItemClickListener(new RssStreamItemClickListener(this));

        ViewUtils.applyHeaderStyle(findViewById(R.id.stateheader), config.styles.titleStyle.height);
        ViewUtils.applyBottomBarStyle(findViewById(R.id.bottombar), config.styles.subtitleStyle.height);

        if (!state.leftImage.equals("")) {
            ImageView leftImgView = (ImageView)findViewById(R.id.leftimg);
            leftImgView.setVisibility(View.VISIBLE);
            ViewGroup.LayoutParams param = leftImgView.getLayoutParams();
            // Both side images are made square, with sides equal to the title-style height
            // converted from dp to px.
            param.width = AppUtils.dpToPx(this,globalState.getContentRoot().styles.titleStyle.height);
            param.height = param.width;
            leftImgView.setLayoutParams(param);

            AppUtils.loadImage(this, state.leftImage, leftImgView,false);

            if (!state.firstAction.equals("")) {
                leftImgView.setOnClickListener(new RssStreamFirstButtonListener(this));
            }

        }

        if (!state.rightImage.equals("")) {
            ImageView rightImgView = (ImageView)findViewById(R.id.rightimg);
            rightImgView.setVisibility(View.VISIBLE);
            ViewGroup.LayoutParams param = rightImgView.getLayoutParams();
            param.width = AppUtils.dpToPx(this,globalState.getContentRoot().styles.titleStyle.height);
            param.height = param.width;
            rightImgView.setLayoutParams(param);

            AppUtils.loadImage(this, state.rightImage, rightImgView,false);

            if (!state.secondAction.equals("")) {
                rightImgView.setOnClickListener(new RssStreamSecondButtonListener(this));
            }

        }
        // A non-empty backgroundImage is drawn by the root layout, which must be an
        // MMDRelativeLayout for the cast to succeed.
        if (!state.backgroundImage.equals("")) {
            MMDRelativeLayout rel = (MMDRelativeLayout)findViewById(R.id.activitymainlayout);
            rel.setBackgroundPicture(state.backgroundImage);
        }

        restartReceiver = new RssStreamReceiver(this);
        // Registered after all views are set up. onDestroy unregisters it unconditionally, so it
        // must always be registered here.
        registerReceiver(restartReceiver, new IntentFilter("com.velmelin.application22.Restart"));
        ActivityTransition.applyEnterTransition(this);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        return (TouchManager.onTouch(super.dispatchTouchEvent(ev), ev));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        SlideMenuUtils.closeSlideMenu(this);
        ActivityTransition.applyExitTransition(this);
        GlobalState state = AppUtils.getGlobalState(this);
        switch (resultCode) {
            case 1:
                Log.v("App Forge", "Cascade close: activity " + this);
                state.getSettings().closeAll(RSSStreamActivity.this);
                break;

            default:
                break;
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean result = true;
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Back is always consumed. It closes an ad bubble if there is one, and otherwise
            // navigates back with this page's state.
            if (!AdManager.closeBubble()) {
                GlobalState state = AppUtils.getGlobalState(this);
                state.getSettings().goBack(this, this.state);
            }
        } else if (keyCode == KeyEvent.KEYCODE_MENU) {
            GlobalState state = AppUtils.getGlobalState(this);
            // The settings get the Menu key first; the default handling runs only when they return
            // false.
            result = state.getSettings().handleMenuKey(keyCode,event, this, this.state);
            if (!result) {
                result = super.onKeyDown(keyCode, event);
            }
        }
        else
            result = super.onKeyDown(keyCode, event);
        return result;
    }

    @Override
    public void onDestroy() {
        ShareHelper.onDestroy(this);
        super.onDestroy();
        Log.v("AppForge", "RSSStreamActivity is being destroyed");
        // Pairs with the registerReceiver call in onCreate.
        unregisterReceiver(restartReceiver);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // With network access, only a focus gain while feedRequested is false starts a fetch. For
        // example, gain then gain again gives one fetch and one dialog. Without network,
        // startFetch runs on every focus change, loss included, with no dialog and no change to
        // feedRequested.
        if (AppUtils.isNetworkAvailable(this)) {
            if (hasFocus && !feedRequested) {
                feedRequested = true;
                // Indeterminate and cancelable; cancelling it from the user's side does not cancel
                // the loader.
                progressDialog = ProgressDialog.show(this, "", getString(R.string.getting_data_please_wait), true, true);
                feedLoader.startFetch();
            }
        } else {
            feedLoader.startFetch();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        ShareHelper.onPause(this);
        if (controller != null)
            this.controller.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        ShareHelper.onResume(this);
        if(controller != null)
            this.controller.onResume();
        AdManager.showInterstitial(this);
    }

    @Override
    public void onStart() {
        super.onStart();
        if(controller != null)
            this.controller.onStart();
        ViewUtils.onViewStart(findViewById(R.id.activitymainlayout));
    }

    @Override
    public void onStop() {
        if(controller != null)
            this.controller.onStop();
        ViewUtils.onViewStop(findViewById(R.id.activitymainlayout));
        Runtime r=Runtime.getRuntime();
        r.gc();
        // The fetch is cancelled on stop. One still loading behind its dialog starts again when
        // the window regains focus.
        if (feedLoader != null)
            feedLoader.cancelFetch();
        // If the feed already arrived, the dialog is null and feedRequested stays true, so
        // returning to the screen keeps the loaded list and does not fetch again.
        if (progressDialog != null) {
            progressDialog.cancel();
            progressDialog = null;
            feedRequested = false;
        }
        super.onStop();
    }


    @Override
    public ControlItem getSlideMenuControl() {
        // Always returns null, so this screen offers no slide-menu control to its host.
        return null;
    }

    @Override
	public void onFeedLoaded(Feed feed) {

        // Any exception while filling the screen is printed to stderr and swallowed, which can
        // leave the title or the list unset.
        try{

            // The dialog is dismissed first, so it closes even if filling the screen fails.
            if (progressDialog != null) {
                progressDialog.cancel();
                progressDialog = null;
            }

            TextView title = (TextView) findViewById(R.id.statetitle);
            // A text title is rendered from HTML, and a null feed title shows as empty. A
            // non-empty headerImage replaces the title, as in onCreate.
            if (state.headerImage.equals("")) {
                if (feed.title != null)
                    title.setText(Html.fromHtml(feed.title));
                else
                    title.setText("");
            }
            else {
                ImageView pictureView = (ImageView)findViewById(R.id.headerimg);
                title.setVisibility(View.GONE);
                pictureView.setVisibility(View.VISIBLE);
                AppUtils.loadImage(this, state.headerImage, pictureView,false);
            }

            // A new adapter over feed.items replaces any previous one, using R.layout.text for the
            // rows; item clicks use the listener set in onCreate.
            RssStreamAdapter adapter = new RssStreamAdapter(this, getBaseContext(), R.layout.text, feed.items);
            ListView list = (ListView)findViewById(R.id.list);
            list.setAdapter(adapter);
	    }
        catch (Exception e) {
            System.err.println(e);
        }
	}

	@Override
	public void onFeedFailed() {
        // On failure the dialog is dismissed, the list is hidden, and a freshly inflated error
        // view is appended to the middle bar; each call appends another copy.
        if (progressDialog != null) {
            progressDialog.cancel();
            progressDialog = null;
        }
        LayoutInflater inflater = (LayoutInflater)getSystemService(Context.  LAYOUT_INFLATER_SERVICE);
		View errorView = inflater.inflate(R.layout.rssstreamerrorview, null);
		ListView list = (ListView)findViewById(R.id.list);
		list.setVisibility(View.GONE);
		LinearLayout middleLayout = (LinearLayout)findViewById(R.id.middlebar);
		middleLayout.addView(errorView);
	}

	
}
