/*
 * Shows the details of one contact. onCreate inflates the slide-menu layout and picks the
 * PageState named by the "stateid" extra from the content root. It takes the contact from the
 * saved bundle or from the global state, then builds the header, the footer dock and the contact
 * rows. Rows with an empty value are collapsed and get no click listener. A receiver for the
 * Restart broadcast is registered in onCreate and unregistered in onDestroy, so those two calls
 * must stay paired. The other lifecycle callbacks forward to ShareHelper and, when one exists, to
 * the slide-menu controller, while Back and Menu are routed to the global settings.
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
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velmelin.application22.R;
import com.velmelin.application22.controls.MMDDock;
import com.velmelin.application22.controls.adapters.ControlItem;
import com.velmelin.application22.model.AdManager;
import com.velmelin.application22.model.ActivityTransition;
import com.velmelin.application22.model.Book;
import com.velmelin.application22.model.GlobalState;
import com.velmelin.application22.model.Contact;
import com.velmelin.application22.model.PageState;
import com.velmelin.application22.model.ViewUtils;
import com.velmelin.application22.model.SlideMenuHost;
import com.velmelin.application22.model.SlideMenuUtils;
import com.velmelin.application22.model.TouchManager;
import com.velmelin.application22.model.AppUtils;
import com.velmelin.application22.social.ShareHelper;

public class PhonebookDetailActivity extends Activity implements SlideMenuHost {

    GlobalState globalState;
    DetailReceiver restartReceiver;
    /**
     * Content root of the app: it supplies the page renderers and the title and subtitle style
     * heights used to size the header, the bottom bar and the side images.
     */
    protected Book config;
    /**
     * The contact being shown; onSaveInstanceState writes it out so it survives re-creation.
     */
    protected Contact contact;
    /**
     * Result of inflateSlideMenu; every lifecycle method checks it for null before forwarding to
     * it.
     */
    private ControlItem controller;
    /**
     * Page configuration for this screen. The cast throws ClassCastException if the "stateid"
     * extra names a renderer of another type.
     */
    PageState stateData;

    // Called when the activity is first created.
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Requested before the layout is inflated on the next lines, because Android rejects
        // window features requested after the content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        ShareHelper.onCreate(this,savedInstanceState);
        controller = SlideMenuUtils.inflateSlideMenu(this, R.layout.phonebookdetail, savedInstanceState);

        globalState = AppUtils.getGlobalState(this);
        config = globalState.getContentRoot();

        String stateID = getIntent().getStringExtra("stateid");
        // The "stateid" extra chooses which configured page drives the header, the footer and the
        // side-image actions below.
        stateData = (PageState) config.getRenderer(this, stateID);

        SlideMenuUtils.applyRotationMode(this);

        // On re-creation the contact serialized under "contact" is used; on a first launch it
        // comes from the global state. Either way it must be non-null, because the next statement
        // dereferences it.
        if (savedInstanceState != null) {
            contact = (Contact)savedInstanceState.getSerializable("contact");
        } else {
            contact = globalState.getActions();
        }

        // For example, first name "Ann" and last name "Lee" give "Ann Lee", which is used for both
        // the header title and the full-name field.
        String displayName = contact.firstName + " " + contact.lastName;

        LinearLayout stateHeader = (LinearLayout)findViewById(R.id.stateheader);

        // The footer dock is built from the same page state and fills the bottom bar in both
        // directions.
        MMDDock footer = new MMDDock(this, stateData);
        LinearLayout bottomBar = (LinearLayout)findViewById(R.id.bottombar);
        bottomBar.addView(footer, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.FILL_PARENT));

        // GONE rather than INVISIBLE, so a hidden header or bar takes no layout space.
        if (!stateData.showHeader) {
            stateHeader.setVisibility(View.GONE);
        }
        if (!stateData.showBottomBar) {
            bottomBar.setVisibility(View.GONE);
        }

        TextView title = (TextView) findViewById(R.id.statetitle);
        // An empty headerImage keeps the text title; any other value hides the title and loads
        // that image into the header instead.
        if (stateData.headerImage.equals("")) {
            title.setText(displayName);
        }
        else {
            ImageView pictureView = (ImageView)findViewById(R.id.headerimg);
            title.setVisibility(View.GONE);
            pictureView.setVisibility(View.VISIBLE);
            AppUtils.loadImage(this, stateData.headerImage, pictureView,false);
        }

        // The left image is made square, with both sides set to the title-style height converted
        // from dp to px. It only becomes clickable when firstAction is non-empty.
        if (!stateData.leftImage.equals("")) {
            ImageView leftImgView = (ImageView)findViewById(R.id.leftimg);
            leftImgView.setVisibility(View.VISIBLE);
            ViewGroup.LayoutParams param = leftImgView.getLayoutParams();
            param.width = AppUtils.dpToPx(this,globalState.getContentRoot().styles.titleStyle.height);
            param.height = param.width;
            leftImgView.setLayoutParams(param);

            AppUtils.loadImage(this, stateData.leftImage, leftImgView,false);

            if (!stateData.firstAction.equals("")) {
                leftImgView.setOnClickListener(new DetailActionListener(this));
            }

        }

        // Mirrors the left image: square at the title height, clickable only when secondAction is
        // non-empty.
        if (!stateData.rightImage.equals("")) {
            ImageView rightImgView = (ImageView)findViewById(R.id.rightimg);
            rightImgView.setVisibility(View.VISIBLE);
            ViewGroup.LayoutParams param = rightImgView.getLayoutParams();
            param.width = AppUtils.dpToPx(this,globalState.getContentRoot().styles.titleStyle.height);
            param.height = param.width;
            rightImgView.setLayoutParams(param);

            AppUtils.loadImage(this, stateData.rightImage, rightImgView,false);

            if (!stateData.secondAction.equals("")) {
                rightImgView.setOnClickListener(new DetailAlternateActionListener(this));
            }

        }

        // No image is requested for an empty picture value, so the view keeps whatever the layout
        // gives it.
        if (contact.picture.length() != 0) {
            ImageView imageView = (ImageView) findViewById(R.id.picture);
            AppUtils.loadImage(this,contact.picture, imageView,true);
        }

        TextView textView = (TextView)findViewById(R.id.fullname);
        textView.setText(displayName);

        textView = (TextView)findViewById(R.id.position);
        textView.setText(contact.jobTitle);

        textView = (TextView)findViewById(R.id.company);
        textView.setText(contact.company);

        textView = (TextView)findViewById(R.id.mobilephone);
        ImageButton button = (ImageButton)findViewById(R.id.mobilephonepic);
        // An empty value collapses the row by setting zero heights instead of hiding it, and no
        // call listener is attached, so the button does nothing.
        if (contact.mobilePhone.length() == 0) {
            textView.setHeight(0);
            button.setMaxHeight(0);
        } else {
            textView.setText(contact.mobilePhone);
            button.setOnClickListener(new DetailCallListener(this));
        }

        textView = (TextView)findViewById(R.id.otherphone);
        ImageView image = (ImageView)findViewById(R.id.otherphonepic);
        if (contact.phone.length() == 0) {
            textView.setHeight(0);
            image.setMaxHeight(0);
        } else {
          textView.setText(contact.phone);
          image.setOnClickListener(new DetailAltCallListener(this));
        }

        textView = (TextView)findViewById(R.id.email);
        button = (ImageButton)findViewById(R.id.emailpic);
        if (contact.email.length()== 0) {
            textView.setHeight(0);
            button.setMaxHeight(0);
        } else {
            textView.setText(contact.email);
            button.setOnClickListener(new DetailEmailListener(this));
        }

        textView = (TextView)findViewById(R.id.notes);
        image = (ImageView)findViewById(R.id.notespic);
        // Notes get no listener; an empty note only collapses its row.
        if (contact.notes.length()== 0) {
            textView.setHeight(0);
            image.setMaxHeight(0);
        } else {
            textView.setText(contact.notes);
        }

        ImageButton btn = (ImageButton)findViewById(R.id.call);
        // The dial button collapses only when both numbers are empty. For example, mobile "" with
        // phone "555" keeps it visible and clickable.
        if (contact.mobilePhone.length()== 0 && contact.phone.length()== 0) {
            btn.setMaxHeight(0);
        } else {
            btn.setOnClickListener(new DetailDialListener(this));
        }

        // The sms button depends on the mobile number and writes a text message to it.
        btn = (ImageButton)findViewById(R.id.sms);
        if (contact.mobilePhone.length()== 0) {
            btn.setMaxHeight(0);
        } else {
            btn.setOnClickListener(new DetailSmsListener(this));
        }

        ViewUtils.applyHeaderStyle(findViewById(R.id.stateheader), config.styles.titleStyle.height);
        ViewUtils.applyBottomBarStyle(findViewById(R.id.bottombar), config.styles.subtitleStyle.height);

        // The receiver is registered after all views are set up. onDestroy unregisters it
        // unconditionally, so it must always be registered here.
        restartReceiver = new DetailReceiver(this);
        registerReceiver(restartReceiver, new IntentFilter("com.velmelin.application22.Restart"));
        ActivityTransition.applyEnterTransition(this);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Views handle the event first; TouchManager then gets that result together with the
        // event, and its return value is what the activity reports.
        return (TouchManager.onTouch(super.dispatchTouchEvent(ev), ev));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The slide menu is closed and the exit transition applied for every result. Result code 1
        // additionally makes the settings close all activities as a cascade.
        SlideMenuUtils.closeSlideMenu(this);
        ActivityTransition.applyExitTransition(this);
        GlobalState state = AppUtils.getGlobalState(this);
        switch (resultCode) {
            case 1:
                Log.v("App Forge", "Cascade close: activity " + this);
                state.getSettings().closeAll(PhonebookDetailActivity.this);
                break;

            default:
                break;
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back always returns true, so the system never handles it. It first tries to close an ad
        // bubble, and navigates back only when no bubble was closed; null is passed as the state.
        boolean result = true;
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (!AdManager.closeBubble()) {
                GlobalState state = AppUtils.getGlobalState(this);
                state.getSettings().goBack(this, null);
            }
        } else if (keyCode == KeyEvent.KEYCODE_MENU) {
            GlobalState state = AppUtils.getGlobalState(this);
            // The settings get the Menu key first; the default handling runs only when they return
            // false.
            result = state.getSettings().handleMenuKey(keyCode,event, this, stateData);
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
        Log.v("AppForge", "PhonebookDetailActivity is being destroyed");
        // Pairs with the registerReceiver call in onCreate.
        unregisterReceiver(restartReceiver);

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
        if (controller != null)
          this.controller.onResume();
        // An interstitial is attempted on every resume, not only the first one.
        AdManager.showInterstitial(this);
    }

    @Override
    public void onStart() {
        super.onStart();
        if (controller != null)
            this.controller.onStart();
        ViewUtils.onViewStart(findViewById(R.id.activitymainlayout));
    }

    @Override
    public void onStop() {
        if (controller != null)
        this.controller.onStop();
        ViewUtils.onViewStop(findViewById(R.id.activitymainlayout));
        // An explicit garbage-collection request runs before super.onStop.
        Runtime r=Runtime.getRuntime();
        r.gc();

        super.onStop();
    }

    @Override
    public ControlItem getSlideMenuControl() {
        // Always returns null, so this screen offers no slide-menu control to its host.
        return null;
    }

    @Override
    public void onSaveInstanceState(Bundle savedInstanceState) {
        super.onSaveInstanceState(savedInstanceState);
        System.out.println("onSaveInstanceState");
        // Besides the views, only the contact is written. onCreate reads it back under the same key.
        savedInstanceState.putSerializable("contact",contact);
    }



}
