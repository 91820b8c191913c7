/*
 * Feeds a list of events, held as a JSON array, to an Android list or gallery view. Each getView
 * call inflates a new row and fills it from the event's JSON object: title, highlighted text,
 * shortened description, picture, start and end date/time blocks and contact icons. It also
 * attaches click listeners that open dialogs or hand a URI to another app. The owning control
 * supplies the context and the surrounding gallery, whose arrow buttons this adapter wires up. Any
 * JSON or view error produces an empty TextView instead of a row.
 */
package com.velmelin.application22.controls.adapters;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.imaging.util.ImageLoader;
import com.velmelin.application22.R;
import com.velmelin.application22.controls.MMDCustomGallery;
import com.velmelin.application22.model.AppUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class EventsAdapter extends BaseAdapter {

	/**
	 * Owning control; its context, root layout and view are read in getView and, through this
	 * field, by the click listeners.
	 */
	final EventsControl owner;

	/**
	 * Source events; getCount reads its length, so it must be set before the adapter is used.
	 */
	JSONArray items = null;
	/**
	 * These view fields are overwritten on every getView call, so they only refer to the most
	 * recently built row.
	 */
	private ImageView phoneIcon;
	private ImageView websiteIcon;
	private ImageView locationIcon;
	private TextView hotpointView;
	private TextView titleView;
	private TextView descriptionView;
	private ImageView pictureView;
	private TextView startDateView;
	private TextView endDateView;
	private TextView startTimeView;
	private TextView endTimeView;

	public EventsAdapter(EventsControl owner, JSONArray items) {
		super();
		this.owner = owner;
		this.items = items;
	}
	
	@Override
	public int getCount() {
		return items.length();
	}

	@Override
	public Object getItem(int position) {
		Object obj = null;
		try {
			// Returns the raw element at position; on a JSON error the trace is printed and null
			// is returned.
			obj = items.get(position);
		} 
		catch (JSONException e) {
			e.printStackTrace();
		}
		return obj;
	}

	@Override
	public long getItemId(int position) {
		// The position doubles as the id, so ids only stay stable while the array is unchanged.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View retval;
		try {
			JSONObject json = items.getJSONObject(position);
	        LayoutInflater inflater = (LayoutInflater) owner.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	        // convertView is not reused: every call inflates a fresh row.
	        LinearLayout eventsItem = (LinearLayout)inflater.inflate(R.layout.cteventsitem, parent, false);
	        retval = eventsItem;
			// The gallery and its arrow buttons belong to the owning control, not the row, and
			// their listeners are replaced on each getView call.
			MMDCustomGallery gal = (MMDCustomGallery)owner.rootLayout.findViewById(R.id.gallery);
			ImageView left = (ImageView)owner.view.findViewById(R.id.left);
			ImageView right = (ImageView)owner.view.findViewById(R.id.right);
	        titleView = (TextView)eventsItem.findViewById(R.id.title);
	        hotpointView = (TextView)eventsItem.findViewById(R.id.hotpoint);
	        descriptionView = (TextView)eventsItem.findViewById(R.id.description);
	        pictureView = (ImageView)eventsItem.findViewById(R.id.picture);
	        startDateView = (TextView)eventsItem.findViewById(R.id.startdate);
	        LinearLayout startBlock = (LinearLayout)eventsItem.findViewById(R.id.startblock);
	        endDateView = (TextView)eventsItem.findViewById(R.id.enddate);
	        startTimeView = (TextView)eventsItem.findViewById(R.id.starttime);
	        LinearLayout endBlock = (LinearLayout)eventsItem.findViewById(R.id.endblock);
	        endTimeView = (TextView)eventsItem.findViewById(R.id.endtime);
	        phoneIcon = (ImageView)eventsItem.findViewById(R.id.phone);
	        websiteIcon = (ImageView)eventsItem.findViewById(R.id.website);
	        locationIcon = (ImageView)eventsItem.findViewById(R.id.location);
	        left.setOnClickListener(new PrevClickListener(this, gal));
	        right.setOnClickListener(new NextClickListener(this, gal));
	        
	        String title = json.getString("title");
	        titleView.setText(title);
	        
	        String hotpoint = json.getString("hotpoint");
	        hotpointView.setText(Html.fromHtml(hotpoint));
	        
	        String description = json.getString("description");
	        // Descriptions longer than 170 characters are cut to the first 170 and get "..."
	        // appended, so a 200-character text shows 173 characters.
	        int maxChars = 170;
	        String shortDescription = description;
	        if (description.length() > maxChars) {
	        	shortDescription = description.substring(0, maxChars) + "...";
	        }
	        descriptionView.setText(shortDescription);
	        // The dialog shows the full, untruncated description
	        descriptionView.setOnClickListener(new DescriptionDialogListener(this, title, description));

			String pic = json.getString("icon");
		    ImageLoader.setImageUrl(pictureView, pic, false);
	        pictureView.setOnClickListener(new PictureDialogListener(this, title, pic));
	        
	        long startdate = json.getLong("startdate");
	        long enddate = json.getLong("enddate");
	        int starttime = json.getInt("starttime");
	        int endtime = json.getInt("endtime");
	        
	        // The start block shows if either a nonzero date or a nonzero time exists; zero means
	        // absent for both.
	        boolean hasStart = false;
	        if (startdate != 0) {
	        	startDateView.setText(AppUtils.formatDate(startdate));
	        	hasStart = true;
	        }
	        else {
	        	startDateView.setVisibility(View.GONE);
	        }
	        if (starttime != 0) {
	        	startTimeView.setText(AppUtils.formatTime(starttime));  
	        	hasStart = true;
	        }
	        else {
	        	startTimeView.setVisibility(View.GONE);
	        }
	        if (hasStart) {
	        	startBlock.setVisibility(View.VISIBLE);
	        }
	        else {
	        	startBlock.setVisibility(View.GONE);
	        }

	        boolean hasEnd = false;
	        // The end date is hidden when it is zero or equal to the start date, so a one-day
	        // event shows only its start; the end time is treated the same way against the start
	        // time.
	        if (enddate != 0 && enddate != startdate) {
	        	endDateView.setText(AppUtils.formatDate(enddate));
	        	hasEnd = true;
	        }
	        else {
	        	endDateView.setVisibility(View.GONE);
	        }
	        if (endtime != 0 && starttime != endtime) {
	        	endTimeView.setText(AppUtils.formatTime(endtime));
	        	hasEnd = true;
	        }
	        else {
	        	endTimeView.setVisibility(View.GONE);
	        }
	        if (hasEnd) {
		        endBlock.setVisibility(View.VISIBLE);
	        }
	        else {
		        endBlock.setVisibility(View.GONE);
	        }
	        
	        String address = json.getString("address");

	        // An empty address hides the icon; otherwise the address is encoded into a geo: query,
	        // so "Main St 1" becomes geo:0,0?q=Main%20St%201.
	        if (address.equals("")) {
	        	locationIcon.setVisibility(View.GONE);
	        }
	        else {
	        	locationIcon.setOnClickListener(new WebsiteClickListener(this, "geo:0,0?q=" + Uri.encode(address)));
	        }
	        
	        String website = json.getString("website");
	        if (website.equals("") || website.equals("http://")) {
	        	websiteIcon.setVisibility(View.GONE);
	        }
	        else {
	        	websiteIcon.setOnClickListener(new WebsiteClickListener(this, website));
	        }
	        
	        String phone = json.getString("phonenumber");
	        if (phone.equals("")) {
	        	phoneIcon.setVisibility(View.GONE);
	        }
	        else {
	        	// The phone number goes into a tel: URI without encoding.
	        	phoneIcon.setOnClickListener(new WebsiteClickListener(this, "tel:" + phone));
	        }
	        
	        FrameLayout.LayoutParams lp = 
	    			new FrameLayout.LayoutParams(
	    			FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
	        // The row fills the parent's width and wraps its height.
	        eventsItem.setLayoutParams(lp);
		}
		catch (Exception e) {
			// Any exception, including a missing JSON key, yields an empty TextView, so the list
			// still gets a view for this position.
			retval = new TextView(owner.context);
		}
		return retval;
	}
}
