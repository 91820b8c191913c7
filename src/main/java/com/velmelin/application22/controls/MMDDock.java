/*
 * Builds one equally weighted tab per entry of the content root's background list, once, at
 * construction. Each tab uses the entry's value as the icon, its key as the title and its type as
 * the URL. A tab is highlighted when the page resolved from that URL has the current action's id,
 * and DockClickListener handles its clicks.
 */
package com.velmelin.application22.controls;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velmelin.application22.model.AppUtils;
import com.velmelin.application22.model.BackAction;
import com.velmelin.application22.model.Book;
import com.velmelin.application22.model.DialogController;
import com.velmelin.application22.model.GlobalState;
import com.velmelin.application22.model.Item;

/**
 * The tab bar of the definition's dock items (title, picture, action), shown in a screen's
 * bottom bar. The item whose page is selected, the dock's own choice or else the screen's page,
 * is highlighted.
 */
public class MMDDock extends LinearLayout {
	final Activity activity;
	final Book backActions;
	final BackAction currentAction;

	public MMDDock(Context context, BackAction screen) {
		super(context);
		// The cast needs an Activity context; any other context throws ClassCastException.
		activity = (Activity) context;
		GlobalState state = AppUtils.getGlobalState(context);
		backActions = state.getContentRoot();
		BackAction selected = state.getSettings().backAction;
		// The settings' backAction takes priority over the screen passed in; when both are null,
		// no tab is highlighted.
		currentAction = selected != null ? selected : screen;
		setOrientation(HORIZONTAL);
		// Without a background list the dock stays empty.
		if (backActions.background == null)
			return;
		for (Item item : backActions.background.entries) {
			LinearLayout tab = new LinearLayout(context);
			tab.setOrientation(VERTICAL);
			tab.setGravity(Gravity.CENTER);
			int padding = AppUtils.dpToPx(context, 2);
			tab.setPadding(padding, padding, padding, padding);
			ImageView icon = new ImageView(context);
			AppUtils.loadImage(context, item.value, icon, true);
			tab.addView(icon, new LayoutParams(AppUtils.dpToPx(context, 18), AppUtils.dpToPx(context, 18)));
			TextView title = new TextView(context);
			title.setText(item.key);
			title.setTextColor(Color.WHITE);
			title.setTextSize(10);
			title.setGravity(Gravity.CENTER);
			tab.addView(title);
			BackAction page = backActions.getRendererFromUrl(context, item.type);
			// A URL that resolves to no page never highlights its tab.
			if (page != null && currentAction != null && page.id.equals(currentAction.id))
				tab.setBackgroundColor(Color.parseColor("#1565C0"));
			tab.setOnClickListener(new DockClickListener(this, item, state));
			// Width 0 with weight 1 gives every tab an equal share of the bar.
			addView(tab, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
		}
	}

	/**
	 * An action that opens a screen of its own becomes the dock's selection; a call, an SMS or a
	 * link does not.
	 */
	boolean shouldSelectForAction(BackAction action) {
		// Decided by whether DialogController maps the action's type to an activity; null means
		// the type opens no screen.
		return DialogController.activityFor(action.type) != null;
	}
}
