/*
 * Shows a promotional page. When the configured featured app has an id other than -1, its title,
 * message and icon are shown, taps go to a link listener, and a "viewed" stat is sent. The Done
 * button starts disabled, and a PromoteCountdownTask receiving this activity is started at the end
 * of onCreate. Back is always consumed and only navigates away once canDismiss is true; nothing in
 * this class sets it to true.
 */
package com.velmelin.application22.activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.images.cache.RemoteImageLoader;
import com.velmelin.application22.R;
import com.velmelin.application22.model.GlobalState;
import com.velmelin.application22.model.SlideMenuUtils;
import com.velmelin.application22.model.TouchManager;
import com.velmelin.application22.model.AppUtils;

public class PromoteAboutActivity extends Activity {

    /**
     * Gates Back: while false, Back is swallowed and does nothing.
     */
    protected boolean canDismiss = false;
    protected GlobalState globalState;
    int lastAppId;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        setContentView(R.layout.promoteabout);

        globalState = AppUtils.getGlobalState(this);

        SlideMenuUtils.applyRotationMode(this);

        LinearLayout featuredAppBox = (LinearLayout)findViewById(R.id.featuredAppBox);
        int appId = globalState.getConfig().featuredApp.id;
        // An id of -1 means no featured app, so the whole box is removed from the layout.
        if (appId != -1) {
            TextView textView = (TextView)findViewById(R.id.featuredAppTitle);
            textView.setText(globalState.getConfig().featuredApp.title);
            textView = (TextView)findViewById(R.id.featuredAppMsg);
            textView.setText(globalState.getConfig().featuredApp.message);
            ImageView iconView = (ImageView)findViewById(R.id.featuredAppIcon);
            RemoteImageLoader.load(iconView,globalState.getConfig().featuredApp.iconUrl,false);
            featuredAppBox.setOnClickListener(new PromoteLinkListener(this,appId));
            // Runs on every onCreate, so a re-created activity sends another "viewed" stat for the
            // same app.
            recordView(appId);
        } else {
            featuredAppBox.setVisibility(View.GONE);
        }

        TextView localOfferTitle = (TextView)findViewById(R.id.localOffers);
        localOfferTitle.setOnClickListener(new PromoteNoopListener(this));

        LinearLayout localOfferBox = (LinearLayout)findViewById(R.id.localOffersBox);
        localOfferBox.setOnClickListener(new PromoteIgnoreListener(this));

        Button doneBtn = (Button)findViewById(R.id.buttondone);
        // Starts disabled; its listener is attached anyway, so enabling it later is enough to make
        // it work.
        doneBtn.setEnabled(false);
        doneBtn.setOnClickListener(new PromoteDoneListener(this));

        PromoteCountdownTask countDown = new PromoteCountdownTask(this);
        // Started last, after every view it might touch has been set up.
        countDown.execute();

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Result code 1 triggers a cascade close of all activities; any other code is ignored.
        switch (resultCode) {
            case 1:
                Log.v("App Forge", "Cascade close: activity " + this);
                GlobalState state = AppUtils.getGlobalState(PromoteAboutActivity.this);
                state.getSettings().closeAll(PromoteAboutActivity.this);
                break;

            default:
                break;
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Stays true for Back, so Back is consumed whether or not canDismiss allows leaving.
        boolean result = true;
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (canDismiss) {
                AppUtils.getGlobalState(this).getSettings().goBack(this, null);
                // Called only after a permitted Back navigation, not when the screen is left in
                // other ways.
                AppUtils.onPromoteClosed();
            }
        } else {
            result = super.onKeyDown(keyCode, event);
        }
        return result;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        return (TouchManager.onTouch(super.dispatchTouchEvent(ev), ev));
    }

    /**
     * Each call starts a new asynchronous stat task; recordView and recordClick differ only in the
     * StatAction they pass.
     */
    public void recordView(int appId) {

        FeaturedAppStatTask statTask = new FeaturedAppStatTask(this,
                appId, StatAction.VIEWED);
        statTask.execute();
    }

    public void recordClick(int appId) {
        FeaturedAppStatTask statTask = new FeaturedAppStatTask(this,
                appId, StatAction.CLICKED);
        statTask.execute();
    }


}
