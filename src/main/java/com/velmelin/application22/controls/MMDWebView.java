package com.velmelin.application22.controls;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.webkit.WebBackForwardList;
import android.webkit.WebHistoryItem;
import android.webkit.WebView;

import com.velmelin.application22.controls.adapters.ControlItem;
import com.velmelin.application22.model.AppUtils;
import com.velmelin.application22.model.PressableView;
import com.velmelin.application22.model.TouchManager;

/**
 * Clase WebView personalizada de mdd
 * <br/><br/>
 * Esta clase manejará sus propias variables: {@link #baseUrl}, {@link #data}, {@link #mimeType} y {@link #encoding}
 * 	para poder regresar a los datos locales cargados cuando se va hacia atrás.
 */
public class MMDWebView extends WebView implements PressableView
{

	protected float downX;
	protected float downY;
	
	protected ControlItem control = null;
	
	/**
	 * Copy of the last HTML passed to loadDataWithBaseURL, so goBack can reload it when the
	 * previous history entry is about:blank.
	 */
	String baseUrl = null;
	String data = null;
	String mimeType = null;
	String encoding = null;
	/**
	 * True while local data is the current content and false after loadUrl; the stored data is
	 * offered on going back only while this is false.
	 */
	boolean dataLoaded = false;
	
	public MMDWebView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
	}
	
	public MMDWebView(Context context)
	{
		super(context);		
	}
	
	public void setControl(ControlItem value)
	{
		control = value;
	}
	
	/*
	 * Se puede ir hacia atrás si existe una entrada anterior real o si la anterior es about:blank
	 * 	y hay datos locales a los que regresar.
	 */
	@Override
	public boolean canGoBack()
	{
		// Reports false when there is no previous entry or the current entry is about:blank.
		boolean toRet = true;
		
		WebBackForwardList mWebBackForwardList = copyBackForwardList();
		WebHistoryItem histItem = mWebBackForwardList.getItemAtIndex(
				mWebBackForwardList.getCurrentIndex() - 1);
		WebHistoryItem curItem = mWebBackForwardList.getItemAtIndex(
				mWebBackForwardList.getCurrentIndex());
		
		if (histItem == null)
		{
			System.out.println("No history");
			
			toRet = false;
		}
		else
		{
			if (curItem.getUrl().equals("about:blank"))
			{
				System.out.println("No history");
				
				toRet = false;
			}
			else
			{
				System.out.println("mWebBackForwardList size=" + mWebBackForwardList.getSize());
				System.out.println("histItem.getUrl()=" + histItem.getUrl());
				
				// A previous about:blank entry counts only if stored data exists and a URL has
				// been loaded since then.
				if (histItem.getUrl().equals("about:blank"))
				{
					if (data != null && !dataLoaded)
					{
						System.out.println("Can go back to local data");
					}
					else
					{
						System.out.println("Cannot go back");
												
						toRet = false;
					}
				}
				else
				{
					System.out.println("Can go back to real URL");
				}
			}
		}
		
		return toRet;
	}
	
	private String addHttpScheme(String data)
	{
		String dataStr = data;
		
		dataStr = dataStr.replace("\"//", "\"http://");
		dataStr = dataStr.replace("'//", "'http://");
		
		return dataStr;
	}
	
	
	/**
	 * Prefix el HTML con el http:// a los scr con // relativo para que se tome el base url
	 */
	@Override
	public void loadDataWithBaseURL(String baseUrl, String data, String mimeType,
			String encoding, String historyUrl)
	{	
		// Null data skips the rewrite and keeps the previously stored copy, but is still passed to
		// the superclass.
		if (data != null)
		{
			data = addHttpScheme(data);
		
			this.baseUrl = baseUrl;
			this.data = data;
			this.mimeType = mimeType;
			this.encoding = encoding;
			this.dataLoaded = true;
		}			
		
		super.loadDataWithBaseURL(baseUrl, data, mimeType, encoding, historyUrl);
	}
	
	/**
	 * Prefix el HTML con el http:// a los scr con // relativo para que se tome el base url
	 */
	@Override
	public void loadData(String data, String mimeType, String encoding)
	{
		// Data must not be null here, since replace is called on it. Content loaded this way is
		// not stored, so goBack cannot restore it.
		data = addHttpScheme(data);
		this.dataLoaded = true;
		super.loadData(data, mimeType, encoding);
	}
	
	@Override
	public void loadUrl(String url)
	{
		this.dataLoaded = false;
		super.loadUrl(url);
	}
	
	
	/*
	 * Si la entrada anterior es about:blank se vuelven a cargar los datos locales guardados.
	 */
	@Override
	public void goBack()
	{
		WebBackForwardList mWebBackForwardList = copyBackForwardList();
		WebHistoryItem histItem = mWebBackForwardList.getItemAtIndex(
				mWebBackForwardList.getCurrentIndex() - 1);
		
		if (histItem == null)
		{
			System.out.println("No history - Can't go back");
		}
		else
		{
			if (histItem.getUrl().equals("about:blank"))
			{
				// This reload sets dataLoaded to true again, so a second back from this point is
				// refused.
				if (data != null && !dataLoaded)
				{
					System.out.println("Going back to local data");
					
					loadDataWithBaseURL(baseUrl, data, mimeType, encoding, null);
				}
				else
				{
					System.out.println("Cannot go back");
				}
			}
			else
			{
				System.out.println("Going back normally");
				super.goBack();
			}
		}
	}
	
	@Override
	public boolean onTouchEvent(MotionEvent ev)
	{	
		// The down point is the reference for the 30 px move threshold below.
		if (ev.getAction() == MotionEvent.ACTION_DOWN)
		{
			TouchManager.register(this);
			
			downX = ev.getX();
			downY = ev.getY();
		}
		
		if (ev.getAction() == MotionEvent.ACTION_MOVE)
		{
			// Moves under 30 px on both axes are not forwarded to the WebView and return false.
			// Past that, the event is forwarded and reported as consumed.
			if (Math.abs(ev.getY() - downY) > 30.0f)
			{
				super.onTouchEvent(ev);
				
				return true;
			}
			
			if (Math.abs(ev.getX() - downX) > 30.0f)
			{
				super.onTouchEvent(ev);
				
				return true;
			}
		}
		else
		{
			// Every non-move event is forwarded but still reported as not consumed.
			super.onTouchEvent(ev);
		}

		return false;
	}
	
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) { 
		if (control == null)
		{
			super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		}
		else
		{
			int w = 0;
			int h = 0;
			
			// Model width and height are percentages of the screen, e.g. 50 on a 720 px screen
			// gives 360, truncated by integer division. The context must be an Activity or the
			// cast throws.
			w = control.model.width;
			w = AppUtils.getScreenWidth((Activity) this.getContext()) * w / 100;
			w = resolveSize(w, widthMeasureSpec);
			
			
			h = control.model.heightPx;
			h = AppUtils.getScreenHeight((Activity) this.getContext()) * h / 100;
			h = resolveSize(h, heightMeasureSpec); 
	 		
			super.onMeasure(
					MeasureSpec.makeMeasureSpec(w, MeasureSpec.EXACTLY),
					MeasureSpec.makeMeasureSpec(h, MeasureSpec.EXACTLY));
		}
	    
	    
	}
	
	/**
	 * PressableView hooks are empty, so this view never shows a pressed state.
	 */
	@Override
	public void cancelPress()
	{
		;
	}

	@Override
	public boolean getWantsToShowPressed()
	{
		return false;
	}
    
	@Override
	public void setWantsToShowSomething(boolean value)
	{
		;
	}
}
