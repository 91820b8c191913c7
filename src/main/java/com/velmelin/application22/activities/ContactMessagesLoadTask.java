/*
 * Loads one page of contact messages for the current state in the background and moves them into
 * the activity's list on the UI thread. The loop asks each configured server in turn and stops at
 * the first that answers, then reports the status strings init, found or error, which updateView
 * handles on the UI thread. The parsed page passes between threads through the messages field, set
 * before found is published. The activity's retryCount is the start offset, with a fixed page size
 * of 10.
 */
package com.velmelin.application22.activities;

import android.os.AsyncTask;

import com.velmelin.application22.R;
import com.velmelin.application22.model.AppUtils;
import com.velmelin.application22.model.ContactMessage;
import com.velmelin.application22.model.GlobalState;
import com.velmelin.application22.editor.MessageListParser;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.net.URLEncoder;
import java.util.ArrayList;

class ContactMessagesLoadTask extends AsyncTask<Void, String, Void>
{
	final ContactActivity activity;
	/**
	 * Parsed page from the last successful response; stays null until a server returns non-error
	 * data.
	 */
	ArrayList<ContactMessage> messages = null;
	
	ContactMessagesLoadTask(final ContactActivity activity)
	{
		super();
		this.activity = activity;
	}
	
	protected Void doInBackground(Void... params)
	{
		return loadMessages(params);
	}
	
	protected void onProgressUpdate(String... values)
	{
		updateView(values);
	}

	protected Void loadMessages(Void... params)
	{
		GlobalState globalState = AppUtils.getGlobalState(this.activity);
		
		for (int i = 0; i < globalState.getContentRoot().servers.size(); i++)
		{
			String serverUrl = globalState.getContentRoot().servers.get(i).baseUrl;
			
			//Obtain the latest feed list data
			String account = this.activity.getString(R.string.account);
			String appKey = this.activity.getString(R.string.app_key);
			String deviceID = AppUtils.getDeviceId(this.activity);
			
			String url = serverUrl + "/remoting/listmsg_v2.php";
			url += "?account=" + account;
			url += "&appkey=" + appKey;
			url += "&deviceID=" + deviceID;
			url += "&state=" + URLEncoder.encode(this.activity.currentState.id);
			url += "&start=" + this.activity.retryCount;
			url += "&range=" + 10;
			
			ByteArrayOutputStream bo = AppUtils.fetchUrl(url);
			
			// A null result means this server gave nothing back, so the next one is tried.
			if (bo == null)
			{
				continue;
			}
	
			String datString = bo.toString();
			
			//If the server is working, still check for errors, otherwise abort
			if (datString.startsWith("error"))
			{
				publishProgress("error");
			}
			else
			{
				publishProgress("init");
				
				//Create a message list parser
				MessageListParser pa = new MessageListParser();
				
				//Attempt to parse the data
				this.messages = pa.parse(new ByteArrayInputStream(datString.getBytes()));
		        
		        publishProgress("found");
			}
			
			// Any answer, error or not, ends the search; if every server returns null, no status
			// is published.
			break;
		}
		return null;
	}
	
	protected void updateView(String... values)
	{
		String status = values[0];
		if (status.equals("init"))
		{
			// init clears the list before found appends, so a reload replaces the previous page
			// instead of adding to it.
			this.activity.messages.clear();
			this.activity.adapter.notifyDataSetChanged();
		}
		
		if (status.equals("found"))
		{
			this.activity.progressDialog.cancel();
			
			if (this.messages != null)
			{
				// Add all retrieved messages to the main list
				for (int i = 0; i < this.messages.size(); i++)
				{
					this.activity.messages.add(this.messages.get(i));
				}
			    
			    this.activity.adapter.notifyDataSetChanged();
				
				//If there is nothing left to show, automatically go to the previous page
				if (this.messages.size() == 0 && this.activity.retryCount != 0)
				{
					// An empty page past the first steps back one page and reloads, e.g.
					// retryCount 20 with no results becomes 10; at offset 0 an empty page is just
					// shown.
					this.activity.retryCount -= 10;
					this.activity.showProgress();
				}
			}
		}
		else if (status.equals("error"))
		{
			this.activity.progressDialog.cancel();
		}
	}
}
