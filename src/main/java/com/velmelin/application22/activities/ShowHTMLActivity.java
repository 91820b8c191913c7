/*
 * Shows an HtmlPageState as either a remote URL or inline HTML in a web view, with the same
 * header, side buttons, dock and optional banner as the other pages. Before display, the title,
 * HTML and URL are run through the page's data source, which comes from the saved bundle under
 * "dsi" or is built from the global state's pending data. On a fresh start a usable URL wins over
 * the inline HTML, and after recreation the web view restores its saved history instead.
 * onActivityResult hands one request code to the settings object before the usual cascade-close
 * check. Back walks the web view history before leaving, and onSaveInstanceState stores the data
 * source and web view state for the next onCreate.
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
import android.view.ViewGroup;
import android.view.Window;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdView;
import com.velmelin.application22.R;
import com.velmelin.application22.controls.MMDCompoundWebView;
import com.velmelin.application22.controls.MMDDock;
import com.velmelin.application22.controls.adapters.ControlItem;
import com.velmelin.application22.model.AppUtils;
import com.velmelin.application22.model.DataSourceBaseObject;
import com.velmelin.application22.model.DataSourceObject;
import com.velmelin.application22.model.GlobalState;
import com.velmelin.application22.model.SlideMenuHost;
import com.velmelin.application22.model.SlideMenuUtils;
import com.velmelin.application22.model.TouchManager;
import com.velmelin.application22.model.ViewUtils;
import com.velmelin.application22.social.ShareHelper;

public class ShowHTMLActivity extends Activity implements SlideMenuHost
{
    protected com.velmelin.application22.model.HtmlPageState state;
    protected com.velmelin.application22.model.Book model;
    GlobalState globalState;
    /**
     * Holds the values that templates are resolved against; onCreate never leaves it null, and it
     * is saved under "dsi" so recreation keeps the same values.
     */
    private DataSourceBaseObject dataSource = null;

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // The layout is given here before any lookup below, and the returned controller gets the
        // lifecycle calls.
        controller = SlideMenuUtils.inflateSlideMenu(this, R.layout.showhtml, savedInstanceState);
        ShareHelper.onCreate(this, savedInstanceState);

        globalState = AppUtils.getGlobalState(this);
        model = globalState.getContentRoot();

        String stateId = getIntent().getStringExtra("stateid");
        // The renderer for this id must be an HtmlPageState, or the cast throws.
        state = (com.velmelin.application22.model.HtmlPageState)model.getRenderer(this, stateId);
        SlideMenuUtils.applyRotationMode(this);

        // The state is registered with the settings object; it is also passed to the dock, the
        // menu-key handler and goBack.
        globalState.getSettings().registerState(this, state);

        // The instanceof test also covers a bundle with no "dsi" entry, since null is never an
        // instance, so that case falls through to building a fresh source.
        if (savedInstanceState != null && (savedInstanceState.getSerializable("dsi") instanceof DataSourceBaseObject)) {
            dataSource = (DataSourceBaseObject)savedInstanceState.getSerializable("dsi");
        }
        else {
            dataSource = new DataSourceObject();
            // The merged result replaces the fresh object, and the null check below guards the
            // case where mergeFrom returns null.
            dataSource = dataSource.mergeFrom(globalState.takePendingData());
        }
        if (dataSource == null) {
            dataSource = new DataSourceObject();
        }

        LinearLayout stateheader = (LinearLayout)findViewById(R.id.stateheader);
        MMDDock dock = new MMDDock(this, state);
        LinearLayout bottombar = (LinearLayout)findViewById(R.id.bottombar);
        bottombar.addView(dock, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT));

        if (!state.showHeader)  {
            stateheader.setVisibility(View.GONE);
        }
        if (!state.showBottomBar)  {
            bottombar.setVisibility(View.GONE);
        }

        TextView statetitle = (TextView)findViewById(R.id.statetitle);
        if (state.headerImage.equals(""))  {
            // Unlike the other pages, the title text goes through the data source's template
            // resolution before display.
            statetitle.setText(dataSource.resolveTemplate(this, state.title));
        }
        else   {
            ImageView headerImage = (ImageView)findViewById(R.id.headerimg);
            statetitle.setVisibility(View.GONE);
            headerImage.setVisibility(View.VISIBLE);
            AppUtils.loadImage(this, state.headerImage, headerImage, false);
        }

        if (!state.leftImage.equals(""))  {
            ImageView leftImage = (ImageView)findViewById(R.id.leftimg);
            leftImage.setVisibility(View.VISIBLE);
            ViewGroup.LayoutParams p = leftImage.getLayoutParams();
            p.width = com.velmelin.application22.model.AppUtils.dpToPx(this, globalState.getContentRoot().styles.titleStyle.height);
            p.height = p.width;
            leftImage.setLayoutParams(p);
            AppUtils.loadImage(this, state.leftImage, leftImage, false);
            if (!state.firstAction.equals(""))  {
                leftImage.setOnClickListener(new ShowHtmlFirstButtonListener(this));
            }
        }
        if (!state.rightImage.equals(""))  {
            ImageView rightImage = (ImageView)findViewById(R.id.rightimg);
            rightImage.setVisibility(View.VISIBLE);
            ViewGroup.LayoutParams p = rightImage.getLayoutParams();
            p.width = com.velmelin.application22.model.AppUtils.dpToPx(this, globalState.getContentRoot().styles.titleStyle.height);
            p.height = p.width;
            rightImage.setLayoutParams(p);
            AppUtils.loadImage(this, state.rightImage, rightImage, false);
            if (!state.secondAction.equals(""))  {
                rightImage.setOnClickListener(new ShowHtmlSecondButtonListener(this));
            }
        }

        webView = ((MMDCompoundWebView)findViewById(R.id.webview)).getWebView();
        // A fully transparent background, so whatever is drawn behind the web view shows through
        // pages that set no background of their own.
        webView.setBackgroundColor(0x00000000);

        Log.d("MakeMeDroid", "URL=" + state.url);

        if (savedInstanceState == null)
        {
            String html = state.html;

            String url = state.url;

            if (dataSource != null) {
                // Both the HTML and the URL are resolved, so the URL choice below is made on the
                // resolved value.
                html = dataSource.resolveTemplate(this, html);
                url = dataSource.resolveTemplate(this, url);
            }

            if (!url.equals("") && !url.equals("http://")) {
                webView.loadUrl(url);
            }
            else {
                // The inline HTML is loaded with a null base URL.
                webView.loadDataWithBaseURL(null, html, "text/html", "utf-8", null);
            }
        }
        else {
            // After recreation neither html nor url is reloaded; the web view comes back from the
            // state saved in onSaveInstanceState.
            webView.restoreState(savedInstanceState);
        }

        String deviceType = com.velmelin.application22.model.AppUtils.getDeviceType(this);
        if (!deviceType.equals("emulator")) {
            // A banner is created only on non-emulator devices when both the global banner setting
            // and showAds are on; otherwise adView stays null.
            if (com.velmelin.application22.model.AdManager.getShowBannerAds(this) && state.showAds) {
                adView = new AdView(this);
                adView.setAdUnitId(com.velmelin.application22.model.AdManager.getBannerAdUserId(this));
                adView.setAdSize(com.google.android.gms.ads.e.a);
                LinearLayout adContainer = (LinearLayout) findViewById(R.id.adcontainer);
                adContainer.addView(adView);
                adView.a(new com.google.android.gms.ads.d().a());
            }
        }

        ViewUtils.applyHeaderStyle(findViewById(R.id.stateheader), model.styles.titleStyle.height);
        ViewUtils.applyBottomBarStyle(findViewById(R.id.bottombar), model.styles.subtitleStyle.height);

        // Registered for the restart broadcast until the unregister call at the end of onDestroy.
        restartReceiver = new ShowHtmlReceiver(this);
        this.registerReceiver(restartReceiver, new IntentFilter("com.velmelin.application22.Restart"));

        com.velmelin.application22.model.ActivityTransition.applyEnterTransition(this);
    }

    WebView webView;
    ShowHtmlReceiver restartReceiver;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        SlideMenuUtils.closeSlideMenu(this);
        com.velmelin.application22.model.ActivityTransition.applyExitTransition(this);
        // This switch and the result-code switch below both run, so a result for this request code
        // can be handed to the settings object and still trigger the cascade close.
        switch(requestCode) {
            // request code used for results handled by the settings
            case 11141121:
            {
                globalState.getSettings().handleActivityResult(this, requestCode, resultCode, data);
                break;
            }
            default:
            {
                break;
            }
        }

        switch(resultCode)
        {
            // result code 1 closes the whole cascade of activities
            case 1:
            {
                // Any other result code only closes the slide menu and plays the exit transition.
                Log.v("Make me Droid", "Cascade close: activity " + this);
                GlobalState globalState = AppUtils.getGlobalState(this);
                globalState.getSettings().closeAll(this);
                break;
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onConfigurationChanged(Configuration conf)
    {
        super.onConfigurationChanged(conf);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event)
    {
        boolean ret = true;
        if (keyCode == KeyEvent.KEYCODE_BACK)
        {
            // A true return from closeBubble uses up the back press; otherwise the web view
            // history is walked before leaving the page.
            if (!com.velmelin.application22.model.AdManager.closeBubble()) {
                {
                    if (webView.canGoBack()) {
                        webView.goBack();
                    }
                    else {
                        // Loading is stopped before the settings object goes back from this page's
                        // state.
                        webView.stopLoading();
                        GlobalState globalState = AppUtils.getGlobalState(this);
                        globalState.getSettings().goBack(this, state);
                    }
                }
            }
        }
        else if (keyCode == KeyEvent.KEYCODE_MENU)
        {
            // The settings object gets the menu key first; the default handling runs only when it
            // returns false.
            ret = AppUtils.getGlobalState(this).getSettings().handleMenuKey(keyCode, event, this, this.state);
            if (!ret)  { ret = super.onKeyDown(keyCode, event); }
        }
        else
        {
            ret = super.onKeyDown(keyCode, event);
        }

        return ret;
    }


    @Override
    public void onDestroy() {
        Log.v("MakeMeDroid", "ShowHTMLActivity is being destroyed");

        ShareHelper.onDestroy(this);

        // The ad view is dealt with before super.onDestroy.
        if (adView != null)  {
            adView.a();
        }
        super.onDestroy();

        // An empty URL is loaded into the web view after super.onDestroy and before the receiver
        // is dropped.
        webView.loadUrl("");

        this.unregisterReceiver(restartReceiver);
    }

    @Override
    public void onPause() {
        super.onPause();
        if (adView != null)  { adView.b(); }
        ShareHelper.onPause(this);

        if (controller != null) {
            controller.onPause();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // On resume the ad view, ShareHelper and controller are told in turn, and AdManager may
        // show an interstitial each time.
        if (adView != null)  { adView.c(); }
        ShareHelper.onResume(this);

        if (controller != null) {
            controller.onResume();
        }

        com.velmelin.application22.model.AdManager.showInterstitial(this);
    }

    @Override
    public void onStart() {
        super.onStart();
        if (controller != null) {
            controller.onStart();
        }
        ViewUtils.onViewStart(findViewById(R.id.activitymainlayout));
    }

    @Override
    public void onStop() {
        if (controller != null) {
            controller.onStop();
        }
        ViewUtils.onViewStop(findViewById(R.id.activitymainlayout));
        // A garbage collection is requested after the controller and views stop and before
        // super.onStop.
        Runtime.getRuntime().gc();

        super.onStop();
    }


    @Override
    public ControlItem getSlideMenuControl() {
        // No slide-menu control is supplied by this page.
        return null;
    }

    /**
     * Null unless onCreate built a banner.
     */
    AdView adView = null;
    private ControlItem controller;

    public boolean dispatchTouchEvent(MotionEvent ev)
    {
        // Normal dispatch runs first; TouchManager receives its result with the event, and its
        // return value is what the activity reports.
        boolean ret = super.dispatchTouchEvent(ev);
        return TouchManager.onTouch(ret, ev);
    }

    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState) {
        // The actual restoring happens in onCreate from the same bundle.
        super.onRestoreInstanceState(savedInstanceState);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The data source is stored under the key that onCreate checks, so resolved values survive
        // recreation without new pending data; the web view is saved only if it was created.
        outState.putSerializable("dsi", dataSource);
        if (webView != null) {
            webView.saveState(outState);
        }
    }
}
