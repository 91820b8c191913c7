/*
 * Fills each row of a feed list with an item's title, short text, publication month, day and time,
 * an optional picture and its categories. Rows are recycled when the list passes one back and
 * inflated otherwise. The text prefers the summary and falls back to the content, with tags
 * stripped before entities are decoded. Dates become a capitalized three-letter month, the day of
 * month and a zero-padded 24-hour time, all blanked when the item has no date.
 */
package com.velmelin.application22.activities;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.velmelin.application22.R;
import com.velmelin.application22.model.FeedItem;

import java.text.DateFormatSymbols;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Calendar;

class RssStreamAdapter extends ArrayAdapter<FeedItem>
{
	final RSSStreamActivity activity;
	/**
	 * Same list handed to the superclass; rows are read from it by position.
	 */
	private ArrayList<FeedItem> items;
	
	public RssStreamAdapter(final RSSStreamActivity activity, Context context, int textViewResourceId, ArrayList<FeedItem> rssList)
	{
	        super(context, textViewResourceId, rssList);
	        this.activity = activity;
	        this.items = rssList;
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
	        View v = convertView;
	        if (v == null)
	        {
	                LayoutInflater vi = (LayoutInflater)this.activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	                v = vi.inflate(R.layout.rssstreamlistitem, null);
	        }
	        FeedItem rssItem = this.items.get(position);
	        // A null entry leaves a recycled row showing whatever it held before.
	        if (rssItem != null)
	        {
	                TextView titleTextView = (TextView)v.findViewById(R.id.listitemtitle);
	                TextView textTextView = (TextView)v.findViewById(R.id.listitemtext);
	                
	                // The title keeps its markup, which fromHtml renders, unlike the body text,
	                // whose tags are removed.
	                titleTextView.setText(Html.fromHtml(rssItem.title));
	                // Display summary if exists else display portion of content.
	                if (rssItem.summary != null && rssItem.summary.length() > 0)
	                {
		                // Html tags are stripped from the text before display.
	                	textTextView.setText(Html.fromHtml(rssItem.summary.replaceAll("<(.*?)\\>", "")));     // Strip html        
	                }
	                else if (rssItem.content != null && rssItem.content.length() > 0)
	                {
	                	// Tags are removed first, then fromHtml decodes entities: "<b>Hi</b> &amp;
	                	// you" becomes "Hi & you".
	                	textTextView.setText(Html.fromHtml(rssItem.content.replaceAll("<(.*?)\\>", "")));                 
	                }
	                else
	                {
	                	// Cleared explicitly because a recycled row may still hold a previous
	                	// item's text.
	                	textTextView.setText("");
	                }
	        	 
	        	TextView monthTextView = (TextView)v.findViewById(R.id.listitemmonth);
	        	TextView dayTextView = (TextView)v.findViewById(R.id.listitemday);
	        	TextView timeTextView = (TextView)v.findViewById(R.id.listitemtime);
	        	
	        	if (rssItem.pubDate != null)
	        	{
	        		Calendar cal = Calendar.getInstance();
	        		cal.setTime(rssItem.pubDate);
					
	        		String month;
        	        DateFormatSymbols dfs = new DateFormatSymbols();
        	        String months[] = dfs.getMonths();
	        	      
	        	    // Month names come from the default locale; Calendar.MONTH is zero-based,
	        	    // matching the array index.
	        	    month = months[cal.get(Calendar.MONTH)];
	        	    if(month.length()>3)
	        	    {
	        	       // Cut to three characters, e.g. September becomes Sep; shorter names stay
	        	       // whole.
	        	       month = month.substring(0,3);
	        	    }
   
	        	    String capitalized = month;
	        	    char first = month.charAt(0);
	        	    // Only a leading letter is upper-cased; the rest keeps its locale casing.
	        	    if (Character.isLetter(first))
	        	    {
	        	    	capitalized = Character.toUpperCase(first) + month.substring(1);
	        	    }
	                monthTextView.setText(capitalized);
		        	 
		        	String day = cal.get(Calendar.DAY_OF_MONTH) + "";
		        	dayTextView.setText(day);
		        	
		        	// The pattern pads to two digits, so 9:05 shows as "- 09:05"; HOUR_OF_DAY runs
		        	// from 0 to 23.
		        	DecimalFormat df = new DecimalFormat("00");
		        	String time = "- " + df.format(cal.get(Calendar.HOUR_OF_DAY)) + ":" + df.format(cal.get(Calendar.MINUTE));
		        	
		        	timeTextView.setText(time);
	        	}
	        	else
	        	{
	        		// All three are blanked so a recycled row shows no stale date.
	        		monthTextView.setText("");
		        	dayTextView.setText("");
		        	timeTextView.setText("");
	        	}
	
				ImageView image = (ImageView) v.findViewById(R.id.picture);
				
				// An empty image URL hides the picture and drops any drawable left in a recycled
				// row.
				if (rssItem.imageUrl.equals(""))
				{
					image.setVisibility(View.GONE);
					image.setImageDrawable(null);
				}
				else
				{
			   		image.setVisibility(View.VISIBLE);
			   		
			   		com.a.a.c.a(image, rssItem.imageUrl, R.drawable.loading, 70, true);
				}
				
				TextView categories = (TextView)v.findViewById(R.id.categories);
				String categoryString = rssItem.joinCategories();
				// Both branches set the text, so a recycled row never keeps old categories.
				if (!categoryString.equals(""))
				{
					categories.setText(categoryString);
				}
				else
				{
					categories.setText("");
				}
	        }
	        return v;
	}
}
