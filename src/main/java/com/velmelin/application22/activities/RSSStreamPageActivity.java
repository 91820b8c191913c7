/*
 * Shows one feed entry as a generated HTML page in a web view, inside a slide-menu layout with a
 * configurable header, optional side buttons, a bottom dock and an optional banner ad. onCreate
 * resolves the page's RssStreamState from the content root using the "stateid" intent extra. It
 * takes the entry from the global cache on first creation, or from the saved bundle after
 * recreation, and wraps the entry's content or summary in a styled document with an optional link
 * to the full entry. The other lifecycle callbacks pass pause, resume, start, stop and destroy on
 * to the ad view, ShareHelper and the slide-menu controller. The back key walks the web view's
 * history before leaving the page, and a receiver for the restart broadcast stays registered from
 * onCreate until onDestroy.
 */
package com.velmelin.application22.activities;

import android.app.Activity;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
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
import com.velmelin.application22.model.FeedItem;
import com.velmelin.application22.model.GlobalState;
import com.velmelin.application22.model.SlideMenuHost;
import com.velmelin.application22.model.SlideMenuUtils;
import com.velmelin.application22.model.TouchManager;
import com.velmelin.application22.model.ViewUtils;
import com.velmelin.application22.social.ShareHelper;

/**
 * Being a SlideMenuHost, the page is asked for a slide-menu control, but getSlideMenuControl
 * always returns null here.
 */
public class RSSStreamPageActivity extends Activity implements SlideMenuHost
{
    GlobalState globalState;
    protected String stateId = "";
    protected com.velmelin.application22.model.RssStreamState state;
    protected com.velmelin.application22.model.Book model;
    WebView webView;
    /**
     * Set in onCreate and written to the bundle in onSaveInstanceState, so the same entry survives
     * recreation; its fields are read without a null check, so it must be non-null by the time the
     * header is built.
     */
    FeedItem streamItem = null;

    /**
     * The complete document for the web view: style header, entry body, optional read-more link
     * and closing body tag, assembled once in onCreate.
     */
    String html;

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // The layout is handed over before any findViewById lookup below, since every header, bar
        // and web view lookup depends on it; the returned controller receives the start, stop,
        // pause and resume calls.
        controller = SlideMenuUtils.inflateSlideMenu(this, R.layout.rssstreampage, savedInstanceState);
        ShareHelper.onCreate(this, savedInstanceState);
        globalState = AppUtils.getGlobalState(this);
        model = globalState.getContentRoot();
        String stateId = getIntent().getStringExtra("stateid");

        // The cast requires the renderer registered under this id to be an RssStreamState,
        // otherwise onCreate fails with a ClassCastException.
        state = (com.velmelin.application22.model.RssStreamState)model.getRenderer(this, stateId);
        SlideMenuUtils.applyRotationMode(this);

        // stream item
        if (savedInstanceState != null) {
            // After recreation the entry comes back from the bundle under the same key
            // onSaveInstanceState uses; on first creation the line below shows whatever sits in
            // the global cache at that moment.
            streamItem = (FeedItem)savedInstanceState.getSerializable("streamItem");
        }
        else {
            streamItem = globalState.getCache();
        }

        LinearLayout stateheader = (LinearLayout)findViewById(R.id.stateheader);
        MMDDock dock = new MMDDock(this, state);
        LinearLayout bottombar = (LinearLayout)findViewById(R.id.bottombar);
        // The dock is always built and added so that it fills the bottom bar; the flags below only
        // hide the header or the bar, they never skip building them.
        bottombar.addView(dock, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT));

        if (!state.showHeader)  {
            stateheader.setVisibility(View.GONE);
        }
        if (!state.showBottomBar)  {
            bottombar.setVisibility(View.GONE);
        }

        if (streamItem.link != null && streamItem.link.length() > 0) {
        }

        TextView statetitle = (TextView)findViewById(R.id.statetitle);
        // With no header image the title text is the entry title parsed as HTML, so entities and
        // inline tags render as text; with an image, the image replaces the title text.
        if (state.headerImage.equals(""))  {
            statetitle.setText(Html.fromHtml(streamItem.title));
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
            // Side images are square, with a side equal to the title style height converted from
            // dp to pixels, the same height applyHeaderStyle later gives the header; for example a
            // height of 48 becomes 96 pixels on a screen with density 2.
            p.width = AppUtils.dpToPx(this, globalState.getContentRoot().styles.titleStyle.height);
            p.height = p.width;
            leftImage.setLayoutParams(p);
            AppUtils.loadImage(this, state.leftImage, leftImage, false);
            if (!state.firstAction.equals(""))  {
                // The image is shown even when no action is configured; a click listener is
                // attached only when firstAction is non-empty.
                leftImage.setOnClickListener(new RssPageFirstButtonListener(this));
            }
        }
        if (!state.rightImage.equals(""))  {
            ImageView rightImage = (ImageView)findViewById(R.id.rightimg);
            rightImage.setVisibility(View.VISIBLE);
            ViewGroup.LayoutParams p = rightImage.getLayoutParams();
            p.width = AppUtils.dpToPx(this, globalState.getContentRoot().styles.titleStyle.height);
            p.height = p.width;
            rightImage.setLayoutParams(p);
            AppUtils.loadImage(this, state.rightImage, rightImage, false);
            if (!state.secondAction.equals(""))  {
                rightImage.setOnClickListener(new RssPageSecondButtonListener(this));
            }
        }

        webView = ((MMDCompoundWebView)findViewById(R.id.webview)).getWebView();
        html = "";

        // Full content is preferred; the summary is used only when content is null or the empty
        // string.
        if (streamItem.content != null && !streamItem.content.equals("")) {
            html = streamItem.content;
        }
        else  {
            html = streamItem.summary;
        }
        // An inline style sheet is put in front of the body: white background, justified 16px text
        // with 24px lines, images as blocks with bottom padding, and spacing under paragraphs.
        String head = "";
        head += "<html><head><style type=\"text/css\">";
        head += "body {background-color:white;font-size:16px;line-height:24px;text-align:justify;}";
        head += "img {display:block;padding-bottom:10px;}";
        head += "p {padding-bottom:5px;}";
        head += "</style></head><body>";
        html = head + html;

        String read = "";
        if (streamItem.link != null && streamItem.link.length() > 0) {
            read += "<br/><center>"; // center and break line
            // The link is HTML-escaped before it goes into the single-quoted href, so quotes or
            // ampersands in it cannot end the attribute early; the label comes from the readmore
            // string resource.
            read += "<a href='" + TextUtils.htmlEncode(streamItem.link) + "'>" + getString(R.string.readmore) + "</a>";
            read += "</center><br/>";
        }
        html += read;
        html += "</body>";

        // Only a fresh start loads the generated document, with a null base URL; after recreation
        // the web view restores the history saved in onSaveInstanceState, and the html built above
        // goes unused.
        if (savedInstanceState == null) {
            webView.loadDataWithBaseURL(null, html, "text/html", "utf-8", null);
        } else {
            webView.restoreState(savedInstanceState);
        }

        String deviceType = com.velmelin.application22.model.AppUtils.getDeviceType(this);
        // A banner is created only on non-emulator devices when both the global banner setting and
        // this page's showAds flag are on; otherwise adView stays null, which is why the lifecycle
        // methods check it.
        if (!deviceType.equals("emulator")) {
            if (com.velmelin.application22.model.AdManager.getShowBannerAds(this) && state.showAds) {
                adView = new AdView(this);
                adView.setAdUnitId(com.velmelin.application22.model.AdManager.getBannerAdUserId(this));
                adView.setAdSize(com.google.android.gms.ads.e.a);
                LinearLayout adContainer = (LinearLayout) findViewById(R.id.adcontainer);
                adContainer.addView(adView);
                adView.a(new com.google.android.gms.ads.d().b("39A5E5531382C2997C36E7714DAA796D").a());
            }
        }

        ViewUtils.applyHeaderStyle(findViewById(R.id.stateheader), model.styles.titleStyle.height);
        ViewUtils.applyBottomBarStyle(findViewById(R.id.bottombar), model.styles.subtitleStyle.height);

        // Registered for the restart action here and unregistered at the end of onDestroy; the two
        // calls must stay paired or the receiver is leaked or unregistered twice.
        restartReceiver = new RssPageReceiver(this);
        this.registerReceiver(restartReceiver, new IntentFilter("com.velmelin.application22.Restart"));

        com.velmelin.application22.model.ActivityTransition.applyEnterTransition(this);
    }

    RssPageReceiver restartReceiver;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Every result closes the slide menu and plays the exit transition; only result code 1
        // goes further.
        SlideMenuUtils.closeSlideMenu(this);
        com.velmelin.application22.model.ActivityTransition.applyExitTransition(this);

        switch(resultCode)
        {
            // result code 1 closes the whole cascade of activities
            case 1:
            {
                Log.v("Make me Droid", "Cascade close: activity " + this);
                GlobalState globalState = AppUtils.getGlobalState(this);
                globalState.getSettings().closeAll(this);
                break;
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event)
    {
        // Back and unhandled keys report the handled flag set here, so a back press is always
        // consumed whichever branch runs.
        boolean ret = true;
        if (keyCode == KeyEvent.KEYCODE_BACK)
        {
            // A true return from closeBubble uses up the back press without touching the web view
            // or the page stack.
            if (!com.velmelin.application22.model.AdManager.closeBubble())
            {
                {
                    if (webView.canGoBack()) {
                        webView.goBack();
                    }
                    else {
                        webView.stopLoading();
                        GlobalState globalState = AppUtils.getGlobalState(this);
                        // This page passes null as the state to goBack, while the list and HTML
                        // pages pass their own state.
                        globalState.getSettings().goBack(this, null);
                    }
                }
            }
        }
        else if (keyCode == KeyEvent.KEYCODE_MENU)
        {
            // The settings object gets the menu key first; the default Activity handling runs only
            // when it returns false.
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
        ShareHelper.onDestroy(this);

        super.onDestroy();
        if (adView != null)  {
            adView.a();
        }

        // Loading an empty URL after super.onDestroy replaces the entry page in the web view
        // before the activity goes away.
        webView.loadUrl("");

        Log.v("MakeMeDroid", "RSSStreamPageActivity is being destroyed");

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
        // Paused and resumed in step with the activity, after the ad view and ShareHelper; an
        // interstitial may be shown on every resume, not only the first.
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
        // A garbage collection is requested after the controller and views are stopped and before
        // super.onStop.
        Runtime.getRuntime().gc();

        super.onStop();
    }


    @Override
    public ControlItem getSlideMenuControl() {
        return null;
    }

    /**
     * Null unless onCreate built a banner.
     */
    AdView adView = null;
    private ControlItem controller;

    public boolean dispatchTouchEvent(MotionEvent ev)
    {
        // Touches are dispatched normally first; TouchManager then receives that result with the
        // event, and its return value is what the activity reports.
        boolean ret = super.dispatchTouchEvent(ev);
        return TouchManager.onTouch(ret, ev);
    }

    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState) {
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // The entry and the web view history are both saved so onCreate can show the same page
        // without reading the global cache again.
        outState.putSerializable("streamItem", streamItem);
        webView.saveState(outState);
    }
}
