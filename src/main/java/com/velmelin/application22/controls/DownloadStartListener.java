/*
 * Routes WebView download requests. Media MIME types open through the compound view's openMedia;
 * anything else goes to an ACTION_VIEW intent on the URL.
 */
package com.velmelin.application22.controls;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;
import android.webkit.DownloadListener;

import com.velmelin.application22.model.AppUtils;

/**
 * Listener para cuando se inicia un download
 */
class DownloadStartListener implements DownloadListener
{
	final MMDCompoundWebView webView;
	
	/**
	 * Constructor
	 * @param container
	 * 	Control padre
	 */
	DownloadStartListener(MMDCompoundWebView container)
	{
		webView=container;
	}

	@Override
	public void onDownloadStart(String url, String userAgent, String contentDisposition,
			String mimetype, long contentLength)
	{
		Log.v("WebApp", "Download request type=" + mimetype + " URL=" + url);
		
		if (AppUtils.isMediaType(mimetype))
		{
			webView.openMedia(url);
		}
		else
		{
			Intent i = new Intent(Intent.ACTION_VIEW);
	        i.setData(Uri.parse(url));
	        try
	        {
	        	// If no activity can handle the intent, the stack trace is printed and the
	        	// download is dropped.
	        	webView.context.startActivity(i);
	        }
	        catch(ActivityNotFoundException e)
	        {
	        	e.printStackTrace();
	        }
		}
	}	
}
