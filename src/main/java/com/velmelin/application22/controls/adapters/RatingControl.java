/*
 * Shows a rating bar for a content item and lets the user submit a score through a popup.
 * createView works out the social key, loads the user's stored score, attaches
 * RatingPopupClickListener and starts GetRatingTask. Later, SetRatingTask posts a new score. Those
 * tasks and listeners read and write averageScore, numberOfVoters, userScore and ratingView
 * directly, so these fields are state shared on the UI thread.
 */
package com.velmelin.application22.controls.adapters;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.velmelin.application22.R;
import com.velmelin.application22.controls.MMDLinearLayout;
import com.velmelin.application22.controls.MMDRatingView;
import com.velmelin.application22.model.AppUtils;
import com.velmelin.application22.model.ContentItem;
import com.velmelin.application22.model.DataSource;
import com.velmelin.application22.model.DataSourceBaseObject;
import com.velmelin.application22.model.GlobalState;
import com.velmelin.application22.model.PressableView;
import com.velmelin.application22.model.SlideMenuUtils;
import com.velmelin.application22.model.WebItem;

public class RatingControl extends ControlItem {
	protected WebItem ratingModel;
	protected MMDRatingView ratingView = null;
	protected double averageScore = 0.0;
	protected int numberOfVoters = 0;
	/**
	 * -1.0 means the user has not rated this key yet, and in that case the popup preselects 4.
	 */
	protected double userScore = -1.0;
	/**
	 * Key that identifies the rated object, both in the server requests and in the preferences
	 * entry; it is at most 200 characters long.
	 */
	protected String socialKey = "";

	public RatingControl(Context context, ContentItem item) {
		super(context, item);
		
		ratingModel = (WebItem)item;
	}
	
	@Override
	public void createView(ViewGroup container, Bundle savedInstanceState) {
		final LayoutInflater mInflater = (LayoutInflater)context.getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
		// Inflate a new view hierarchy from the specified xml resource. 
		view = mInflater.inflate(R.layout.ctrating, container, false);
     
		final DataSourceBaseObject dataObject = DataSource.findDataSource(this);
		// The caption is resolved as a template against the nearest data source, or used as it
		// stands when there is no data source.
		if(dataObject!=null) socialKey = dataObject.resolveTemplate(context, ratingModel.caption);
		else socialKey = ratingModel.caption;
		// A 250-character resolved caption, for example, keeps only its first 200 characters.
		if(socialKey.length() > 200) socialKey = socialKey.substring(0, 200);
        
		ratingView = (MMDRatingView)view.findViewById(R.id.rating);
		((MMDLinearLayout)view).setControl(this);
		((MMDLinearLayout)view).setBackgroundColor(model.borderColor, model.borderWidth);
		((MMDLinearLayout)view).setBorder(model.textColor, model.elevation);
		
		final String appKey = context.getString(R.string.app_key);
		// The model's url and title fields name the on and off images, relative to the app
		// directory.
		final String onPic = AppUtils.getAppDir(appKey) + ratingModel.url;
		final String offPic = AppUtils.getAppDir(appKey) + ratingModel.title;
		ratingView.setOnPicture(onPic);
		ratingView.setOffPicture(offPic);
		
        // averageScore is still 0.0 at this point; the real value arrives when GetRatingTask
        // finishes.
        ratingView.setRating(averageScore);
        
        // load the user's previous score from persistent storage
        userScore = loadRating(socialKey);
        
		view.setOnClickListener(new RatingPopupClickListener(this, mInflater, container, onPic, offPic));
		((PressableView)view).setWantsToShowSomething(true);
		
		SlideMenuUtils.setPaddingDp(view, model.margin.left, model.margin.top, model.margin.right, model.margin.bottom);  
		
		fetchRating();   
	}

	@Override
	public void onStart() {
		super.onStart();
	}
	
	@Override
	public void onStop() {
		super.onStop();
	}
	
	@Override
	public void onResume() {
		super.onResume();
	}
	
	@Override
	public void onPause() {
		super.onPause();	
	}
	
	@Override
	public void onDestroy() {
		if(view!=null) {
		}
		super.onDestroy();
	}
	
	private void fetchRating() {
		new GetRatingTask(this).execute();
	}

	/**
	 * Records the new score locally and sends it; it is saved to preferences only after the server
	 * confirms it.
	 */
	void submitRating(double newRating) {
		userScore = newRating;
		new SetRatingTask(this).execute();
	}

	/**
	 * Stored as a float under "rating_" plus the key, so any precision beyond a float is lost.
	 */
	void saveRating(final String objectId, double value) {
		SharedPreferences loginPreferences = context.getSharedPreferences(AppUtils.getPrefsName(context), 
				Context.MODE_PRIVATE);
        
		final SharedPreferences.Editor loginPrefsEditor = loginPreferences.edit();
		loginPrefsEditor.putFloat("rating_" + objectId, (float)value);
		loginPrefsEditor.commit();
	}

	/**
	 * Returns -1.0 when nothing was saved for this key.
	 */
	double loadRating(final String objectId) {
		SharedPreferences loginPreferences = context.getSharedPreferences(AppUtils.getPrefsName(context), 
				Context.MODE_PRIVATE);
		final GlobalState runtime = AppUtils.getGlobalState(context);
		return loginPreferences.getFloat("rating_" + objectId, -1.0f);
	}
}
