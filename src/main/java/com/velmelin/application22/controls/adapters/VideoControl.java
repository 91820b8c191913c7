/*
 * Shows a video page in an MMDCompoundWebView, loading the model's URL after resolving it against
 * the nearest data source. The URL is loaded only on a fresh start; after recreation the WebView's
 * saved state comes back through restoreState instead. Back presses step back through WebView
 * history. onDestroy destroys the WebView and drops both view references.
 */
package com.velmelin.application22.controls.adapters;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.velmelin.application22.R;
import com.velmelin.application22.controls.MMDCompoundWebView;
import com.velmelin.application22.model.ContentItem;
import com.velmelin.application22.model.DataSource;
import com.velmelin.application22.model.DataSourceBaseObject;
import com.velmelin.application22.model.SlideMenuUtils;
import com.velmelin.application22.model.VideoModel;

public class VideoControl extends ControlItem
{
	MMDCompoundWebView videoView = null;
	/**
	 * The URL last loaded, after template resolution; it stays empty when createView runs with
	 * saved state.
	 */
	String videoUrl = "";


	public VideoControl(Context context, ContentItem model)
	{
		super(context, model);
	}


	@Override
	public void createView(ViewGroup parent, Bundle savedInstanceState)
	{
		System.err.println("videoCT initLayout savedInstanceState=" + savedInstanceState);
		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		view = inflater.inflate(R.layout.ctvideo, parent, false);

		videoView = (MMDCompoundWebView) view;
		VideoModel vmodel = (VideoModel) model;
		videoView.setControl(this);
		videoView.setUseZoom(false);
		// Colour 0 is fully transparent, letting the compound view's own background show through.
		videoView.getWebView().setBackgroundColor(0);
		videoView.setBackgroundColor(model.borderColor, model.borderWidth);
		videoView.setBorder(model.textColor, model.elevation);
		videoView.setShowErrors(false);

		// Loading only without saved state avoids replacing the page history that restoreState
		// puts back.
		if (savedInstanceState == null)
		{
			videoUrl = vmodel.url;
			DataSourceBaseObject eventData = DataSource.findDataSource(this);
			if (eventData != null)
				videoUrl = eventData.resolveTemplate(context, videoUrl);
			videoView.getWebView().loadUrl(videoUrl);
			System.out.println("videoURL = " + videoUrl);
		}

		SlideMenuUtils.setPaddingDp(view, model.margin.left, model.margin.top, model.margin.right, model.margin.bottom);
	}


	@Override
	public void onDestroy()
	{
		Log.v("MakeMeDroid", "Destroying video control");

		// Nulling both references makes handleBack, saveState and restoreState skip their work
		// after destruction.
		if (videoView != null && videoView.getWebView() != null)
		{
			videoView.getWebView().destroy();
			videoView = null;
			view = null;
		}
	}


	@Override
	public boolean handleBack()
	{
		boolean ret;

		// Returns true only when a back step was taken, telling the caller the press was consumed.
		if (videoView != null && videoView.canGoBack())
		{
			videoView.goBack();
			ret = true;
		}
		else ret = false;

		return ret;
	}


	@Override
	public void saveState(Bundle outState)
	{
		System.err.println("VideoCT save");
		if (videoView != null && videoView.getWebView() != null)
		{
			videoView.getWebView().saveState(outState);
		}
	}


	@Override
	public void restoreState(Bundle savedState)
	{
		if (videoView != null && videoView.getWebView() != null)
		{
			System.err.println("VideoCT restore videoView.getWebView()=" + videoView.getWebView());
			videoView.getWebView().restoreState(savedState);
		}
	}


	/**
	 * Expects createView to have run and onDestroy not yet, since videoView is used directly here
	 * and in onStop and onResume.
	 */
	@Override
	public void onPause()
	{
		System.err.println("VideoCT pause");
		videoView.getWebView().onPause();
	}


	@Override
	public void onStop()
	{
		System.err.println("VideoCT stop");
		videoView.onControlStop();
	}


	@Override
	public void onStart()
	{
		System.err.println("VideoCT start");
	}


	@Override
	public void onResume()
	{
		System.err.println("VideoCT resume");
		videoView.getWebView().onResume();
	}
}
