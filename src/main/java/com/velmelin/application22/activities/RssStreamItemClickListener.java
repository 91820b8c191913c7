/*
 * Opens the article page for a tapped feed entry. The entry is not put in the intent: it is stored
 * as the global state's cache, and only the state id travels as an extra.
 */
package com.velmelin.application22.activities;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.velmelin.application22.model.AppUtils;
import com.velmelin.application22.model.FeedItem;
import com.velmelin.application22.model.GlobalState;

class RssStreamItemClickListener implements AdapterView.OnItemClickListener
{
	final RSSStreamActivity activity;
	
	RssStreamItemClickListener(final RSSStreamActivity activity)
	{
		this.activity = activity;
	}
	
	@Override
	public void onItemClick(final AdapterView<?> listView, final View view, final int position, final long arg3)
	{
		GlobalState globalState = AppUtils.getGlobalState(this.activity);
		
		//Getting the element clicked
		FeedItem feedItem = (FeedItem) ((ListView) listView).getItemAtPosition(position);
		Intent i = new Intent(this.activity, RSSStreamPageActivity.class);
		i.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
		i.putExtra("stateid", this.activity.state.id);
		// Set before startActivity so the cache already holds this item when the new screen
		// starts.
		globalState.setCache(feedItem);		
		activity.startActivity(i);
	}
}
