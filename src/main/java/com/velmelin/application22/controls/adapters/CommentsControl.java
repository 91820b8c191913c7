/*
 * A content control that shows a comments icon and count and opens a popup for reading, posting
 * and voting on comments tied to a social key. createView inflates the view, builds the key from
 * the model's hint, loads the icon and typeface, attaches ShowCommentsListener and starts
 * CommentsInfoTask to fetch the count. Loading, posting and voting each run as async tasks that
 * read and write this control's fields. The comments list and the maxComments, loadingMore and
 * voting fields are shared with the adapter and those tasks. The commenter's name and each
 * comment's vote are stored in the app's shared preferences.
 */
package com.velmelin.application22.controls.adapters;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.velmelin.application22.R;
import com.velmelin.application22.controls.MMDLinearLayout;
import com.velmelin.application22.model.AppUtils;
import com.velmelin.application22.model.ContentItem;
import com.velmelin.application22.model.DataSource;
import com.velmelin.application22.model.DataSourceBaseObject;
import com.velmelin.application22.model.GlobalState;
import com.velmelin.application22.model.PressableView;
import com.velmelin.application22.model.SlideMenuUtils;
import com.velmelin.application22.model.TextItem;

import java.util.ArrayList;

public class CommentsControl extends ControlItem {

	protected MMDLinearLayout layout = null;

	protected ListView listView = null;

	protected TextView commentsCountView = null;

	protected int commentsCount = 0;

	/**
	 * Identifies this control's comment thread in server requests; it is at most 200 characters
	 * once createView has run.
	 */
	protected String socialKey = "";

	protected ArrayList<Comment> comments = null;

	/**
	 * Cap on loaded comments; -1 means no cap, so the adapter keeps offering a loading row.
	 */
	protected int maxComments = -1;

	/**
	 * Set when a page load starts so the adapter does not start another one.
	 */
	protected boolean loadingMore = false;

	protected TextItem commentsModel;

	/**
	 * Blocks a second vote request while one is running; voteUp and voteDown set it before
	 * starting a VoteTask.
	 */
	boolean voting = false;

	public CommentsControl(Context context, ContentItem model) {
		super(context, model);
		// The model must be a TextItem, otherwise this cast throws ClassCastException.
		commentsModel = (TextItem) model;
		comments = new ArrayList<Comment>();
	}

	@Override
	public void createView(ViewGroup root, Bundle bundle) {
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		view = inflater.inflate(R.layout.ctcomments, root, false);

		// If the comment control is within a data source, resolve the hint
		// against it. Otherwise, use the hint as it is.
		DataSourceBaseObject dataSource = DataSource.findDataSource(this);
		if (dataSource != null) {
		    socialKey = dataSource.resolveTemplate(context, commentsModel.hint);
		} else {
		    socialKey = commentsModel.hint;
		}

		// clip total length to 200 chars
		if (socialKey.length() > 200)
			socialKey = socialKey.substring(0, 200);
		layout = (MMDLinearLayout) view;
		layout.setControl(this);
		layout.setBackgroundColor(this.model.borderColor, this.model.borderWidth);
		layout.setBorder(this.model.textColor, this.model.elevation);

		// Load icon
		GlobalState gs = AppUtils.getGlobalState(context);
		String appKey = context.getString(R.string.app_key);
		// The model's text is a file path relative to the app directory; fontName below is
		// resolved the same way.
		String path = AppUtils.getAppDir(appKey) + commentsModel.text;
		ImageView v = (ImageView) view.findViewById(R.id.picture);
		v.setImageBitmap(gs.getNavigation().loadScaledBitmap(path,
		getHeight(), this.getHeight()));

		commentsCountView = (TextView) view.findViewById(R.id.commentscount);
		commentsCountView.setTextSize(commentsModel.textSize);
		commentsCountView.setTextColor(Color.parseColor(commentsModel.color));

		// Setup typeface if set
		Typeface typeface = Typeface.DEFAULT;
		if (!commentsModel.fontName.equals("")) {
			path = AppUtils.getAppDir(appKey) + commentsModel.fontName;
			// If the font file fails to load, only a warning is logged and the count label keeps
			// its current typeface.
			try {
				typeface = Typeface.createFromFile(path);
				commentsCountView.setTypeface(typeface);
			} catch (RuntimeException e) {
				Log.w("MakeMeDroid",
						"Typeface.createFromFile() exception for path " + path);
			}
		} else {
			commentsCountView.setTypeface(typeface);
		}

		// The root is passed on so the popup layout can be inflated against it when the control is
		// tapped.
		OnClickListener listener = new ShowCommentsListener(this, inflater,
				root);
		view.setOnClickListener(listener);
		((PressableView) view).setWantsToShowSomething(true);
		SlideMenuUtils.setPaddingDp(view, this.model.margin.left, this.model.margin.top, this.model.margin.right, this.model.margin.bottom);
		// The count is fetched as soon as the view exists, so the label fills in once the task
		// answers.
		loadCommentsInfo();
	}	

	@Override
	public void onPause() {
		super.onPause();
	}

	@Override
	public void onResume() {
		super.onResume();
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
	public void onDestroy() {
		super.onDestroy();
	}

	final void loadCommentsInfo() {
		(new CommentsInfoTask(this)).execute();
	}

	void postComment(String name, String comment) {
		(new CommentSender(this, name, comment)).execute();
	}

	/**
	 * loadingMore is set before the task is queued, so a getView call that comes before the task
	 * runs does not start a duplicate load.
	 */
	final void loadMoreComments() {
		loadingMore = true;
		(new CommentsLoader(this)).execute();
	}

	/**
	 * A vote is sent only when no vote is stored for this comment id and no other vote is running;
	 * e.g. two quick taps on up start a single VoteTask.
	 */
	protected void voteUp(Comment comment) {
		if (!hasVoted(comment) && !voting) {
			voting = true;
			(new VoteTask(this, comment, true)).execute();
		}
	}

	protected void voteDown(Comment comment) {
		if (!hasVoted(comment) && !voting) {
			voting = true;
			(new VoteTask(this, comment, false)).execute();
		}
	}

	/**
	 * commit() writes the preferences synchronously on the calling thread.
	 */
	void saveCommenterName(String name) {
		SharedPreferences settings = context.getSharedPreferences(AppUtils
				.getPrefsName(context), Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = settings.edit();
		editor.putString("commenter_name", name);
		editor.commit();
	}

	final String getCommenterName() {
		SharedPreferences settings = context.getSharedPreferences(
				AppUtils.getPrefsName(context), Context.MODE_PRIVATE);
		GlobalState gs = AppUtils.getGlobalState(context);
		return settings.getString("commenter_name", "");
	}

	/**
	 * Stores 1 for an up vote and -1 for a down vote under a key built from the comment id, so any
	 * non-zero value marks that comment as voted.
	 */
	void saveVote(Comment comment, boolean up) {
		SharedPreferences settings = context.getSharedPreferences(
				AppUtils.getPrefsName(context), Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = settings.edit();
		editor.putInt("comment_vote_" + comment.id, up ? 1 : -1);
		editor.commit();
	}

	/**
	 * A missing key reads as 0, which means no vote; comments that share an id share one vote
	 * record.
	 */
	private boolean hasVoted(Comment comment) {
		SharedPreferences settings = context.getSharedPreferences(
				AppUtils.getPrefsName(context), Context.MODE_PRIVATE);
		int x = settings.getInt("comment_vote_" + comment.id, 0);
		return x != 0;
	}
}
