/*
 * Handles WebView chrome callbacks. JavaScript confirm and alert calls become AlertDialogs whose
 * buttons resolve the JsResult through small listener classes. A custom view such as full-screen
 * video replaces the root view's children and forces landscape full-screen until hideCustomView
 * restores them. New-window requests get a fresh WebView added to the compound view.
 * onShowCustomView and hideCustomView share contentRoot, customView and customViewCallback, and a
 * non-null contentRoot marks a shown view, so hiding does nothing unless a FrameLayout was shown
 * first.
 */
package com.velmelin.application22.controls;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.pm.ActivityInfo;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

/**
 * Cuenta con el soporte de webchromeclient: diálogos de Javascript, vista a pantalla completa
 * y creación de ventanas nuevas.
 */
public class CustomChromeClient extends WebChromeClient
{
	protected ProgressDialog progressDialog = null;
	final MMDCompoundWebView webView;	
	/**
	 * Set true at the end of onShowCustomView and false in hideCustomView; isCustomViewShowing
	 * reports it.
	 */
	protected boolean customViewShowing = false;
	/**
	 * Non-null only between an accepted show and the next hide.
	 */
	protected ViewGroup contentRoot = null;
	protected View customView = null;
	protected ViewGroup customViewContainer = null;	
	protected CustomViewCallback customViewCallback = null;
	
	/**
	 * Constructor
	 * @param webView
	 * 	Compound web view asociado
	 * @param activity
	 * 	Activity asociada
	 */
	public CustomChromeClient(MMDCompoundWebView webView, Activity activity)
    {
		// The activity argument is not kept; the Activity is later taken by casting
		// webView.getContext(), so that context must be an Activity.
		this.webView = webView;
    }    
	
	@Override
	public void onProgressChanged(WebView view, int newProgress)
	{
	}
	
	@Override
	public boolean onJsConfirm(WebView view, String url, String message, JsResult result)
	{
		new AlertDialog.Builder(view.getContext())
        .setTitle("")
        .setMessage(message)
        .setPositiveButton(android.R.string.ok,
                new JsConfirmListener(this, result))
        .setNegativeButton(android.R.string.cancel,
            new JsCancelListener(this, result))
        .setOnCancelListener(new JsCancelListener(this, result))
        .create()
        .show();
		
		// Returning true makes the WebView wait until one of the two buttons, or back, resolves
		// the JsResult.
		return true;
	}
	
	
	@Override    
	public boolean onJsAlert(WebView view, String url, String message, final JsResult result)    
	{
		// Not cancelable, so back can't close the alert without resolving the JsResult; OK is the
		// only way out.
		new AlertDialog.Builder(view.getContext())
		.setTitle("")
		.setMessage(message)
		.setPositiveButton(android.R.string.ok,
				new JsAlertListener(this, result))
		.setCancelable(false)
		.create()
		.show();
		return true;          
	};
	
	/**
	 * Indica si hay un custom view o no este visible
	 * @return Si hay un custom view visible
	 */
	public boolean isCustomViewShowing()
	{
		return customViewShowing;
	}
	
	@Override
	@SuppressLint("NewApi")
	public void onShowCustomView(View view,CustomViewCallback callback)
	{
		// Stored before the type check, so it is kept even when the view is rejected below.
		this.customViewCallback = callback;
		
		System.err.println("onShowCustomView");
		
		// Views that are not FrameLayouts are ignored and nothing else changes.
		if (!(view instanceof FrameLayout))
		{
			return;
		}
		
		customView = view;
		
		Activity activity = (Activity) webView.getContext();
		
		
		contentRoot = (ViewGroup) webView.getRootView();
		
		for (int i = 0; i < contentRoot.getChildCount(); i++)
		{
			// hideCustomView later makes every child VISIBLE, including any that were already
			// hidden before this call.
			contentRoot.getChildAt(i).setVisibility(View.GONE);
		}
		
		
		
		// Added after the loop so the custom view itself is not hidden.
		contentRoot.addView(customView);
		
		activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        
		WindowManager.LayoutParams attrs = 
				activity.getWindow().getAttributes();
		
		// OR keeps the window's other flags.
		attrs.flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN;
		
	    activity.getWindow().setAttributes(attrs);
		
		customViewShowing = true;
	}
	
	@Override
	public void onHideCustomView()
	{
		System.out.println("onHideCustomView");
		hideCustomView();
	}
	
	@SuppressLint("NewApi")
	public void hideCustomView()
	{
		System.out.println("hideCustomView");
		
		if (contentRoot != null)
		{
			Activity activity = (Activity) webView.getContext();
			
			// Removed before the loop so only the original children are made visible again.
			contentRoot.removeView(customView);
			
			for (int i = 0; i < contentRoot.getChildCount(); i++)
			{
				contentRoot.getChildAt(i).setVisibility(View.VISIBLE);
			}
			
			// Goes back to SCREEN_ORIENTATION_USER, not to whatever orientation was set before
			// showing.
			activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_USER);
			
			WindowManager.LayoutParams attrs = 
					activity.getWindow().getAttributes();
			
			attrs.flags = attrs.flags & ~WindowManager.LayoutParams.FLAG_FULLSCREEN;
			
			
			
		    activity.getWindow().setAttributes(attrs);
		    
			// Clearing contentRoot makes a second hide call do nothing.
			contentRoot = null;
			customViewShowing = false;
			
			// Tells the WebView the custom view is gone, after local state is reset.
			customViewCallback.onCustomViewHidden();
			
		}
	}
	
	@Override
	public View getVideoLoadingProgressView()
	{
		// Empty frame filling its parent, shown while a video loads.
		FrameLayout fl = new FrameLayout(webView.getContext());
		
		LinearLayout.LayoutParams flp = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT); 
		
		fl.setLayoutParams(flp);
		
		return fl;
	}
	
	@Override
    public boolean onCreateWindow(WebView view, boolean dialog, boolean userGesture, Message resultMsg) 
    {
        System.out.println("onCreateWindow");
		
		// Creamos un web view nuevo dentro del compound
        			
		WebView newWebView = new WebView(webView.getContext());
        
        webView.addView(newWebView);
        
        // The message carries a WebViewTransport; setting the new WebView and sending the message
        // hands it to the page that opened the window.
        WebView.WebViewTransport transport = (WebView.WebViewTransport)resultMsg.obj;
        transport.setWebView(newWebView);
        resultMsg.sendToTarget();
        
        return true;
    }
}
