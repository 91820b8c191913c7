/*
 * Shows the message thread of a content section and refills it on demand. onCreate builds the
 * header as text or an image, adds optional square side images with click actions, the dock, the
 * list adapter over an empty message list and the toolbar listeners, and registers a receiver for
 * the restart broadcast. Loading always goes through showProgress, which opens a progress dialog
 * and starts a ContactMessagesLoadTask. onResume calls showProgress unless the no-network warning
 * was shown, and a RESULT_OK from request code 0 calls it again. bindView fills one list row from
 * a ContactMessage, and result code 1 from a child starts the cascade close.
 */
package com.velmelin.application22.activities;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.Html;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.velmelin.application22.R;
import com.velmelin.application22.controls.MMDDock;
import com.velmelin.application22.controls.adapters.ControlItem;
import com.velmelin.application22.model.ActivityTransition;
import com.velmelin.application22.model.AdManager;
import com.velmelin.application22.model.AppUtils;
import com.velmelin.application22.model.Book;
import com.velmelin.application22.model.ContactMessage;
import com.velmelin.application22.model.GlobalState;
import com.velmelin.application22.model.SlideMenuHost;
import com.velmelin.application22.model.SlideMenuUtils;
import com.velmelin.application22.model.TextSection;
import com.velmelin.application22.model.TouchManager;
import com.velmelin.application22.model.ViewUtils;
import com.velmelin.application22.social.ShareHelper;

import java.text.DateFormatSymbols;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.TimeZone;

public class ContactActivity extends Activity implements SlideMenuHost
{
	/**
	 * Root content model from GlobalState; its title and subtitle style heights size the header,
	 * the footer and the side images.
	 */
	protected Book appModel;
	protected TextSection currentState;
	/**
	 * Created empty in onCreate and passed to the adapter as the same list instance.
	 */
	ArrayList<ContactMessage> messages;
	ProgressDialog progressDialog;
	ContactMessageAdapter adapter;
	ContactActivityReceiver receiver;
	
	protected int startIndex = 0;
	String	filter = "";
	
	int retryCount = 0;
	/**
	 * Set only when onCreate finds no network; while it is true, onResume skips showProgress, so
	 * no load starts behind the warning dialog.
	 */
	private boolean connectionWarningShown = false;

	private ControlItem lifecycle;

	/**
	 * Final, so the only constructor fixes it at 0.
	 */
	final int offset;
	
	public ContactActivity()
	{
		this.offset = 0;
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState)
    {
		super.onCreate(savedInstanceState);
    	this.requestWindowFeature(Window.FEATURE_NO_TITLE);
    	
    	ShareHelper.onCreate(this, savedInstanceState);
    	
    	// Inflate the slide menu
        lifecycle = SlideMenuUtils.inflateSlideMenu(this, R.layout.contact, savedInstanceState);
    	
		GlobalState globalState = AppUtils.getGlobalState(this);
		appModel = globalState.getContentRoot();
    	
    	// get the ID to show
    	String id = this.getIntent().getStringExtra("stateid");
    	
    	// The renderer for the intent's id is cast to TextSection; its line fields decide below
    	// which header and side images appear and which of them get click actions.
    	TextSection state = (TextSection) appModel.getRenderer(this, id);
    	currentState = state;
    	
		SlideMenuUtils.applyRotationMode(this);
    	
		globalState.getSettings().registerState(this, currentState);
		
		TextView statetitle = (TextView) this.findViewById(R.id.statetitle);
		
		// If the header images aren't specified, show the state description.
		if (state.firstLine.equals(""))
		{
			statetitle.setText(state.footer);
		}
		else
		{
			ImageView imgHead = (ImageView)findViewById(R.id.headerimg);
			
			statetitle.setVisibility(View.GONE);
			imgHead.setVisibility(View.VISIBLE);

			// The header image takes the title's place: the title view is hidden and the image is
			// loaded from firstLine.
			AppUtils.loadImage(this, state.firstLine, imgHead, false);
		}
		
		if (!state.secondLine.equals(""))
		{
			ImageView imgLeft = (ImageView)findViewById(R.id.leftimg);
			imgLeft.setVisibility(View.VISIBLE);
			
			// set the size for the images
			ViewGroup.LayoutParams params = imgLeft.getLayoutParams();
    		// The left image is made square, each side being the title style height converted from
    		// dp to pixels; it gets a click action only when fourthLine is non-empty.
    		params.width = AppUtils.dpToPx(this, globalState.getContentRoot().styles.titleStyle.height);
    		params.height = params.width;
    		imgLeft.setLayoutParams(params);
			
			AppUtils.loadImage(this, state.secondLine, imgLeft, false);
			
			if (!state.fourthLine.equals(""))
			{
				imgLeft.setOnClickListener(new ContactPrimaryActionListener(this, globalState, state));
			}
		}
		
		if (!state.thirdLine.equals(""))
		{
			ImageView imgRight = (ImageView)findViewById(R.id.rightimg);
			imgRight.setVisibility(View.VISIBLE);
			
			// set the size for the images
			ViewGroup.LayoutParams params = imgRight.getLayoutParams();
    		// Sized like the left image; the right image gets a click action only when fifthLine
    		// is non-empty.
    		params.width = AppUtils.dpToPx(this, globalState.getContentRoot().styles.titleStyle.height);
    		params.height = params.width;
    		imgRight.setLayoutParams(params);
			
			AppUtils.loadImage(this, state.thirdLine, imgRight, false);
			
			if (!state.fifthLine.equals(""))
			{
				imgRight.setOnClickListener(new ContactSecondaryActionListener(this, globalState, state));
			}
		}
		
		// Check if the network is not accessible and show a warning
        if (!AppUtils.isNetworkAvailable(this))
        {
        	connectionWarningShown = true;
        	
        	AlertDialog alertDialog = new AlertDialog.Builder(this).create();  
        	alertDialog.setTitle(R.string.conn_warning);  
        	alertDialog.setMessage(getString(R.string.no_conn_msg_cannot_be_sent));	        	
        	alertDialog.setButton("OK", new ContactCloseListener(this));	        	
        	alertDialog.show();

        }

        // instantiate the message list
		messages = new ArrayList<ContactMessage>();

        // Create a custom adapter to bind the message list to the table
        adapter = new ContactMessageAdapter(this, getBaseContext(), R.layout.text, messages);

        // Check if the header must be visible
		LinearLayout headerLayout = (LinearLayout)this.findViewById(R.id.stateheader);
		
		// Add the dock to the bottom bar
		MMDDock dock = new MMDDock(this, state);
		LinearLayout bottombar = (LinearLayout)this.findViewById(R.id.bottombar);
		// The dock is added before the visibility check, so it is still created when showBottomBar
		// then hides the bar.
		bottombar.addView(dock, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT));
		
		// Check if the header/footer must be visible
		if (!state.showHeader)
			headerLayout.setVisibility(View.GONE);
		
		if (!state.showBottomBar)
			bottombar.setVisibility(View.GONE);

        // connect the listview to the adapter and the click events
        ListView list = (ListView)findViewById(R.id.list);
        list.setAdapter(adapter);
        list.setOnItemClickListener(new ContactItemClickListener(this));
        
        ((ImageView)this.findViewById(R.id.buttonprev)).setOnClickListener(new ContactPrevPageListener(this));
        ((ImageView)this.findViewById(R.id.buttonnext)).setOnClickListener(new ContactNextPageListener(this));
        ((ImageView)this.findViewById(R.id.buttonrefresh)).setOnClickListener(new ContactRefreshListener(this));
        ((ImageView)this.findViewById(R.id.buttonaddx)).setOnClickListener(new ContactNewMsgListener(this));
        ((ImageView)this.findViewById(R.id.buttonuser)).setOnClickListener(new ContactUserConfigListener(this));
        
        // Apply styles to the header
    	ViewUtils.applyHeaderStyle(this.findViewById(R.id.stateheader), appModel.styles.titleStyle.height);
    	
		// Apply styles to the footer
		ViewUtils.applyBottomBarStyle(this.findViewById(R.id.bottombar), appModel.styles.subtitleStyle.height);
		
		// register the receiver to capture the restart app
		receiver = new ContactActivityReceiver(this);
		// Paired with unregisterReceiver in onDestroy; the filter matches only the application's
		// restart action.
		registerReceiver(receiver, new IntentFilter("com.velmelin.application22.Restart"));
		ActivityTransition.applyEnterTransition(this);
    }

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
		// Runs for every returned result: the slide menu is closed and the exit transition applied
		// before any code is checked.
		SlideMenuUtils.closeSlideMenu(this);
		ActivityTransition.applyExitTransition(this);
		
    	// process the message data again, to refresh list
    	if ((requestCode==0) && (resultCode==RESULT_OK))
    	{
    		// Request code 0 with RESULT_OK (-1) reloads the thread with a new progress dialog and
    		// load task.
    		showProgress();
    	}
    	
    	// intercept the custom result code that is used to close all activities in the stack
    	switch (resultCode)
    	{
    	// Result code 1 is the cascade-close signal; closeAll runs and the fall-through into
    	// default only breaks.
    	case 1:
    		Log.v("Make me Droid", "Cascade close: activity " + this);
    		AppUtils.getGlobalState(this).getSettings().closeAll(this);
    	default:
    		break;
    	}

    	super.onActivityResult(requestCode, resultCode, data);
    }
	
	@Override
	public void onPause()
	{
	    super.onPause();
	    
	    ShareHelper.onPause(this);
	    
	    // pause the lifecycle control
    	if (lifecycle != null)
    		lifecycle.onPause();
	}
	
	@Override
	public void onResume()
	{
	    super.onResume();
	    
	    // ShareHelper and the slide-menu control resume first; the thread then reloads on every
	    // resume unless the no-connection warning was shown, and an interstitial ad is requested
	    // last.
	    ShareHelper.onResume(this);
	    
	    // Resume the control
	    if (lifecycle!=null)
	    	lifecycle.onResume();
	    
        // fetch the thread data to display
	    if (!connectionWarningShown)
	    	showProgress();
	        
	    // Show the interstitial ad
        AdManager.showInterstitial(this);
	}
	
	@Override
    public void onStart() 
    {
		super.onStart();
		
		// Start the control
	    if (lifecycle!=null)
	    	lifecycle.onStart();
		
		ViewUtils.onViewStart(findViewById(R.id.activitymainlayout));
    }
    
	@Override
	public void onStop()
	{
		// Stop the control
	    if (lifecycle!=null)
	    	lifecycle.onStop();
		
		// The control and views stop before super.onStop; Runtime.gc afterwards is only a request
		// that the runtime may ignore.
		ViewUtils.onViewStop(findViewById(R.id.activitymainlayout));
		
		// Go for GC to free some memory
		Runtime.getRuntime().gc();
		
		super.onStop();
	}
	
    @Override
	public ControlItem getSlideMenuControl()
	{
		// This activity supplies no control to the slide menu.
		return null;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) 
	{
	  // For Back, when AdManager.closeBubble returns true the press only closes the bubble and
	  // this stays false; otherwise settings navigate back from currentState and the key counts as
	  // consumed. For Menu, settings get the first chance and super handles the key only if they
	  // return false.
	  boolean retorno = false;
		if (keyCode ==  KeyEvent.KEYCODE_BACK)
		{
			// Check if an ad bubble is shown
			if (!AdManager.closeBubble())
			{
				AppUtils.getGlobalState(this).getSettings().goBack(this, currentState);
				retorno = true;
			}
		}			
		else if (keyCode == KeyEvent.KEYCODE_MENU)
		{			
			boolean retval = AppUtils.getGlobalState(this).getSettings().handleMenuKey(keyCode, event, this, currentState);
			
			if (!retval)
				retorno = super.onKeyDown(keyCode, event);
			else
				retorno = retval;
		}
		else
			retorno = super.onKeyDown(keyCode, event);
		return retorno;
	}
    
    @Override
    public void onDestroy()
    {
    	ShareHelper.onDestroy(this);
    	
    	super.onDestroy();
    	
    	Log.v("MakeMeDroid", "ContactActivity is being destroyed");
    	
    	// unregister the receiver
    	unregisterReceiver(receiver);
    }
    
    @Override
    public boolean dispatchTouchEvent(MotionEvent event)
	{
        // The view hierarchy gets the event first; TouchManager receives that result, and its
        // return value is what this method reports.
        boolean result = super.dispatchTouchEvent(event);
        return TouchManager.onTouch(result, event);
    }
    
    public void showProgress()
    {
        // Indeterminate, cancelable dialog kept in progressDialog, replacing any earlier
        // reference; the load task starts right after it is shown.
        progressDialog = ProgressDialog.show(this, "", getString(R.string.getting_thread_info), true, true);
        loadThreadInfo();
    }
    
    public void bindView(View view, ContactMessage item)
    {
		// Load the data to the title text view
		if (item != null)
		{
    		TextView intermediateText = (TextView) view.findViewById(R.id.listitemtitle);
    		
    		if (!item.subject.equals(""))
    		{
    			intermediateText.setText(item.subject);
    		}
    		else
    		{
    			intermediateText.setText("");
    		}
    		
			// Load the data to the body text view
			intermediateText = (TextView) view.findViewById(R.id.listitemtext);
			
			// The body is parsed as HTML, so any markup in it shows as styled text.
			intermediateText.setText(Html.fromHtml(item.body));
			
			// Load the data to the "from" text view
			intermediateText = (TextView) view.findViewById(R.id.listitemfrom);
			ImageView levelAvatar = (ImageView) view.findViewById(R.id.profilepic);
			
			// An empty recipient marks a manager message, shown with the manager label and the
			// admin picture; otherwise the sender name is shown, or the anonymous label when the
			// sender is empty.
			if (item.recipient.equals(""))
			{
				intermediateText.setText(R.string.manager);
				
				levelAvatar.setImageResource(R.drawable.profilepicadmin);
			}
			else
			{
				if (item.sender.equals(""))
				{
					intermediateText.setText(R.string.anonymous);
				}
				else
				{
					intermediateText.setText(item.sender);
				}
				
				// select profile pic
				int profilePic = R.drawable.profilepic1;
				
				// Priorities 2 to 5 pick the matching picture; any other value, such as 0 or 6,
				// falls back to profilepic1.
				switch(item.priority)
				{
				case 2:
					profilePic = R.drawable.profilepic2;
					break;
				case 3:
					profilePic = R.drawable.profilepic3;
					break;
				case 4:
					profilePic = R.drawable.profilepic4;
					break;
				case 5:
					profilePic = R.drawable.profilepic5;
					break;
				default:
					profilePic = R.drawable.profilepic1;
				}
				
				levelAvatar.setImageResource(profilePic);
			}
			
			// get the month text view
			TextView month = (TextView) view.findViewById(R.id.listitemmonth);
			TextView day = (TextView) view.findViewById(R.id.listitemday);
			TextView time = (TextView) view.findViewById(R.id.listitemtime);

			// se carga la fecha solo si no es nula
			if (item.sentAt != null)
			{
				// Show the date
				Calendar c = Calendar.getInstance();
				c.setTime(item.sentAt);

				// shift the date back by the local offset without DST
				Calendar tz = Calendar.getInstance();
				TimeZone timeZone = tz.getTimeZone();
				// getDSTSavings is the zone's saving amount and is subtracted for any date.
				// Example: a raw offset of +5:30 with no savings is 19800000 ms, which is 330
				// minutes, so delta is 5 and minutes is 30 and the time moves back 5 h 30 min. A
				// negative offset yields negative values, which move the time forward.
				int delta = (timeZone.getRawOffset() - timeZone.getDSTSavings()) / 1000 / 60 / 60;
				int minutes = (timeZone.getRawOffset() - timeZone.getDSTSavings()) / 1000 / 60 % 60;

				c.add(Calendar.HOUR_OF_DAY, -delta);
				c.add(Calendar.MINUTE, -minutes);

				DateFormatSymbols dfs = new DateFormatSymbols();
				// Month names come from the default locale and are cut to three characters, so
				// September becomes Sep.
				String tmpMonth = dfs.getMonths()[c.get(Calendar.MONTH)];

				if (tmpMonth.length() > 3)
				{
					tmpMonth = tmpMonth.substring(0, 3);
				}

				month.setText(tmpMonth);
				day.setText(c.get(Calendar.DAY_OF_MONTH) + "");

				// The two-digit pattern pads hours and minutes, so 9:05 shows as 09:05.
				NumberFormat formatter = new DecimalFormat("00");

				time.setText(formatter.format(c.get(Calendar.HOUR_OF_DAY)) + ":" + formatter.format(c.get(Calendar.MINUTE)));
			}
			else
			{
				// A missing date blanks all three fields.
				month.setText("");
				day.setText("");
				time.setText("");
			}
		}
    }
    
    public void loadThreadInfo()
	{
		// Each call creates and runs a fresh ContactMessagesLoadTask bound to this activity.
		ContactMessagesLoadTask loadTask = new ContactMessagesLoadTask(this); 
		loadTask.execute();
	}
}
