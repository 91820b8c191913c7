/*
 * Feeds the text state's item list to a Gallery, one full-size page per item. Each page is
 * inflated fresh from the item layout. Items labelled "text" show their value in a transparent,
 * non-zooming web view. Any other label hides the web view and instead shows a picture found under
 * the base directory and app key, which gets a picture listener for taps. Count, item and view
 * lookups all read the same list on the activity, so positions stay valid only while that list is
 * unchanged.
 */
package com.velmelin.application22.activities;

import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.widget.BaseAdapter;
import android.widget.Gallery;
import android.widget.ImageView;

import com.velmelin.application22.R;
import com.velmelin.application22.controls.MMDCompoundWebView;
import com.velmelin.application22.model.AppUtils;

import java.io.File;

public class DisplayTextAdapter extends BaseAdapter 
{
	/**
	 * The Context argument is not kept; inflation and string lookups go through the activity
	 * instead.
	 */
	public DisplayTextAdapter(DisplayTextActivity activity, Context c) 
	{
		this.activity = activity;
	}

	final DisplayTextActivity activity;
	
    @Override
    public int getCount() 
    {
        return activity.textState.items.size();
    }

    @Override
    public Object getItem(int position) 
    {
        return activity.textState.items.get(position);
    }

    @Override
    public long getItemId(int position) 
    {
        // Ids are plain positions, so they shift whenever items are inserted or removed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) 
    {
		LayoutInflater inflater = 
			(LayoutInflater)activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// Inflated with a null parent, so the XML root's layout params are dropped; the next line
		// gives each page fill-parent Gallery params so it fills the gallery.
		View layout =
			inflater.inflate(R.layout.displaytextitem, null);
		layout.setLayoutParams(new Gallery.LayoutParams(
				Gallery.LayoutParams.FILL_PARENT,
				Gallery.LayoutParams.FILL_PARENT));
	
		MMDCompoundWebView webView = 
			(MMDCompoundWebView)layout.findViewById(R.id.webview);
		ImageView imageView = 
			(ImageView)layout.findViewById(R.id.picture);

		// Single-column layout, hidden scroll bars, a transparent background, and no progress bar
		// or zoom let the web view read as a plain block of text inside the page.
		webView.getWebView().getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
		webView.getWebView().setHorizontalScrollBarEnabled(false);
		webView.getWebView().setVerticalScrollBarEnabled(false);
		webView.getWebView().setBackgroundColor(0x00000000);	
		webView.setUseProgressBar(false);
		webView.setUseZoom(false);

		// Only the exact label "text" takes the web view path; every other label, including a
		// differently cased one, is treated as an image.
		if (activity.textState.items.get(position).label.equals("text")) 
		{
			System.out.println("setting text "+
				activity.textState.items.get(position).value);
			imageView.setVisibility(View.GONE);
			webView.setVisibility(View.VISIBLE);
			String data = activity.textState.items.get(position).value;
			// raw text keeps its line breaks as HTML
			if (activity.textState.items.get(position).format.equals("raw")) 
			{
				// Example: "line1\nline2" becomes "line1<br/>line2"; any other format is loaded
				// exactly as given.
				data = data.replace("\n", "<br/>");
			}
			// The base URL is null, so relative links in the markup have nothing to resolve
			// against.
			webView.getWebView().loadDataWithBaseURL(null, data, "text/html", "UTF8", null);
		}
		else 
		{
			webView.setVisibility(View.GONE);
			imageView.setVisibility(View.VISIBLE);
			
			System.out.println("setting image "+
					AppUtils.getBaseDirectory()+ File.separator+
					activity.getString(R.string.app_key) +File.separator+
					activity.textState.items.get(position).icon);
			// The path is the base directory, the app key string and the item's icon joined by the
			// file separator, then parsed as a URI; icon pic.png under key k gives
			// <base>/k/pic.png.
			imageView.setImageURI(
					Uri.parse(AppUtils.getBaseDirectory()+ File.separator+
							activity.getString(R.string.app_key) +File.separator+
							activity.textState.items.get(position).icon));
			imageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
			// The listener receives only the icon name, not the full path built above.
			imageView.setOnClickListener(new DisplayTextPictureListener(activity,
					activity.textState.items.get(position).icon));
		}

		return layout;
    }
}
