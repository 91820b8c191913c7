/*
 * Shows the contact list of the PageState named by the "stateid" extra, in a layout inflated
 * through the slide menu helper. onCreate builds the header as a text title or an image, a dock in
 * the bottom bar, optional square left and right header buttons with click actions, and a
 * ContactListAdapter over the state's contacts. The state is registered with the settings, and a
 * restart receiver is registered here and unregistered in onDestroy. Lifecycle calls go to
 * ShareHelper and the slide menu control, and the back and menu keys go through the ad bubble and
 * the settings.
 */
package com.velmelin.application22.activities;

import android.app.Activity;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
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
import com.velmelin.application22.controls.adapters.ControlItem;
import com.velmelin.application22.model.ActivityTransition;
import com.velmelin.application22.model.AdManager;
import com.velmelin.application22.model.AppUtils;
import com.velmelin.application22.model.Book;
import com.velmelin.application22.model.GlobalState;
import com.velmelin.application22.model.PageState;
import com.velmelin.application22.model.SlideMenuHost;
import com.velmelin.application22.model.SlideMenuUtils;
import com.velmelin.application22.model.TouchManager;
import com.velmelin.application22.model.ViewUtils;
import com.velmelin.application22.social.ShareHelper;

public class PhonebookActivity extends Activity implements SlideMenuHost
{
    GlobalState appState;
    protected Book pageConfig;
    protected PageState phonebookState;
    PhonebookReceiver restartReceiver;
    private ControlItem mainControl;


    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        ShareHelper.onCreate(this, savedInstanceState);
        // This runs before every findViewById below, which look up views in the layout it
        // inflates. The returned control is null-checked in each lifecycle method.
        mainControl = SlideMenuUtils.inflateSlideMenu(this, R.layout.phonebook, savedInstanceState);

        appState = AppUtils.getGlobalState(this);
        pageConfig = appState.getContentRoot();

        String stateId = getIntent().getStringExtra("stateid");
        // The renderer for the given state id must be a PageState for this cast.
        phonebookState = (PageState) pageConfig.getRenderer(this, stateId);
        SlideMenuUtils.applyRotationMode(this);

        appState.getSettings().registerState(this, phonebookState);

        LinearLayout stateHeader = ((LinearLayout) findViewById(R.id.stateheader));
        // A dock built from the state fills the bottom bar in both directions.
        MMDDock MMDDock = new com.velmelin.application22.controls.MMDDock(this,
                phonebookState);
        LinearLayout bottomBar = (LinearLayout) findViewById(R.id.bottombar);

        bottomBar.addView(MMDDock, new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT));

        // GONE removes the header or bottom bar from layout entirely, so the list takes the freed
        // space.
        if (!phonebookState.showHeader)
        {
            stateHeader.setVisibility(View.GONE);
        }
        if (!phonebookState.showBottomBar)
            bottomBar.setVisibility(View.GONE);

        TextView title = ((TextView) findViewById(R.id.statetitle));
        // An empty headerImage shows the text title; any other value hides the title and loads the
        // image instead. The field must be non-null for equals to be called.
        if (phonebookState.headerImage.equals(""))
        {
            title.setText(phonebookState.title);
        }
        else
        {
            ImageView header = ((ImageView) findViewById(R.id.headerimg));
            title.setVisibility(View.GONE);
            header.setVisibility(View.VISIBLE);
            AppUtils.loadImage(this, phonebookState.headerImage, header, false);
        }

        // setting left and right buttons for contact adapter

        if (!phonebookState.leftImage.equals(""))
        {
            ImageView mobile = (ImageView) findViewById(R.id.leftimg);
            mobile.setVisibility(View.VISIBLE);

            ViewGroup.LayoutParams layoutParams = mobile.getLayoutParams();
            // Width and height are both set to the title style height converted by dpToPx. If
            // dpToPx returned 96, the button is 96 by 96 pixels.
            layoutParams.width = AppUtils.dpToPx(this, appState.getContentRoot().styles.titleStyle.height);
            layoutParams.height = layoutParams.width;
            mobile.setLayoutParams(layoutParams);

            AppUtils.loadImage(this, phonebookState.leftImage, mobile, false);

            // The image is shown even without an action; the click listener is added only when
            // firstAction is non-empty.
            if (!phonebookState.firstAction.equals(""))
            {
                mobile.setOnClickListener(new PhonebookMobileActionListener(this));
            }

        }

        if (!phonebookState.rightImage.equals(""))
        {
            ImageView phone = (ImageView) findViewById(R.id.rightimg);
            phone.setVisibility(View.VISIBLE);

            ViewGroup.LayoutParams layoutParams = phone.getLayoutParams();
            layoutParams.width = AppUtils.dpToPx(this, appState.getContentRoot().styles.titleStyle.height);
            layoutParams.height = layoutParams.width;
            phone.setLayoutParams(layoutParams);

            AppUtils.loadImage(this, phonebookState.rightImage, phone, false);

            // As on the left, the right image appears regardless, and it is clickable only when
            // secondAction is non-empty.
            if (!phonebookState.secondAction.equals(""))
            {
                phone.setOnClickListener(new PhonebookPhoneActionListener(this));
            }
        }

        // Each contact row uses the R.layout.text layout; the adapter gets both the activity and
        // the base context.
        ContactListAdapter adapter = new ContactListAdapter(this, getBaseContext(), R.layout.text,
                phonebookState.contacts);
        ListView listView = (ListView) this.findViewById(R.id.list);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new PhonebookItemClickListener(this));

        ViewUtils.applyHeaderStyle(findViewById(R.id.stateheader), pageConfig.styles.titleStyle.height);
        ViewUtils.applyBottomBarStyle(findViewById(R.id.bottombar), pageConfig.styles.subtitleStyle.height);

        restartReceiver = new PhonebookReceiver(this);
        registerReceiver(restartReceiver, new IntentFilter("com.velmelin.application22.Restart"));

        ActivityTransition.applyEnterTransition(this);

    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {

        // Any result first closes the slide menu; code 1 then asks the settings to close all
        // activities.
        SlideMenuUtils.closeSlideMenu(this);
        ActivityTransition.applyExitTransition(this);
        switch (resultCode)
        {
        case 1:
            Log.v("Make me Droid", "Cascade close: activity " + this);
            AppUtils.getGlobalState(this).getSettings().closeAll(this);
            break;

        }
        super.onActivityResult(requestCode, resultCode, data);
    }


    public boolean onKeyDown(int keyCode, KeyEvent event)
    {
        boolean result;
        if (keyCode == KeyEvent.KEYCODE_BACK)
        {
            // The back key is reported handled in every case; navigation happens only when no ad
            // bubble was closed.
            if (!AdManager.closeBubble())
                AppUtils.getGlobalState(this).getSettings().goBack(this, phonebookState);
            result = true;

        }
        else if (keyCode == KeyEvent.KEYCODE_MENU)
        {
            // If the settings do not consume the menu key, the default Activity handling decides.
            result = AppUtils.getGlobalState(this).getSettings().handleMenuKey(keyCode, event, this, phonebookState);
            if (!result)
                result = super.onKeyDown(keyCode, event);
        }
        else
            result = super.onKeyDown(keyCode, event);

        return result;
    }


    @Override
    public void onDestroy()
    {
        ShareHelper.onDestroy(this);
        super.onDestroy();
        Log.v("MakeMeDroid", "SelectItemActivity is being destroyed");
        unregisterReceiver(restartReceiver);
    }

    @Override
    public void onPause()
    {
        super.onPause();
        ShareHelper.onPause(this);
        if (mainControl != null)
            mainControl.onPause();

    }

    @Override
    public void onResume()
    {
        super.onResume();
        ShareHelper.onResume(this);
        if (mainControl != null)
            mainControl.onResume();

        // An interstitial ad may be shown on every resume.
        AdManager.showInterstitial(this);

    }


    @Override
    public void onStart()
    {
        super.onStart();
        if (mainControl != null)
            mainControl.onStart();

        // The view-level start and stop hooks run on the root layout, R.id.activitymainlayout.
        ViewUtils.onViewStart(findViewById(R.id.activitymainlayout));
    }


    @Override
    public void onStop()
    {
        if (mainControl != null)
            mainControl.onStop();
        ViewUtils.onViewStop(findViewById(R.id.activitymainlayout));
        Runtime.getRuntime().gc();
        super.onStop();
    }

    @Override
    public ControlItem getSlideMenuControl()
    {
        // This host exposes no control through SlideMenuHost; mainControl is used here only for
        // lifecycle forwarding.
        return null;
    }


    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Views handle the event first, and TouchManager receives whether they consumed it and
        // decides the result.
        boolean usedByUtils = super.dispatchTouchEvent(ev);
        return TouchManager.onTouch(usedByUtils, ev);

    }

}
