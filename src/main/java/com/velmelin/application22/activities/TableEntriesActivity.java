/*
 * Screen that renders a content state as a text table. onCreate looks up the state from the
 * content root using the "stateid" extra and registers it with the settings. It then adds a dock
 * to the bottom bar, fills the title, icon and summary, and builds one table row per state row
 * with one text cell per cell. A receiver for the restart action is registered at the end of
 * onCreate and unregistered in onDestroy, so the two stay paired. Result code 1 from a child
 * cascades a closeAll, and Back is routed to the settings' goBack.
 */
package com.velmelin.application22.activities;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.velmelin.application22.R;
import com.velmelin.application22.controls.MMDDock;
import com.velmelin.application22.model.ActivityTransition;
import com.velmelin.application22.model.AppUtils;
import com.velmelin.application22.model.Book;
import com.velmelin.application22.model.ContentState;
import com.velmelin.application22.model.GlobalState;
import com.velmelin.application22.model.SlideMenuUtils;
import com.velmelin.application22.model.TableCell;

public class TableEntriesActivity extends Activity {

	protected ContentState state;
	protected Book stateManager;
	
	/**
	 * Created and registered in onCreate; onDestroy unregisters this same instance.
	 */
	TableEntriesReceiver restartReceiver;

	GlobalState globalState;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.tableentries);

		globalState = AppUtils.getGlobalState(this);
		stateManager = globalState.getContentRoot();
		String stateId = this.getIntent().getStringExtra("stateid");
		// The renderer returned for the id is cast to ContentState, so a renderer of another type
		// throws ClassCastException here.
		state = (ContentState)stateManager.getRenderer(this, stateId);
		
		SlideMenuUtils.applyRotationMode(this);
		globalState.getSettings().registerState(this, state);
		
		MMDDock dock = new MMDDock(this, state);
    	LinearLayout layout = (LinearLayout)this.findViewById(R.id.bottombar);
        layout.addView(dock, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.FILL_PARENT));
		
		TextView txtTitle = (TextView)findViewById(R.id.statetitle);
		txtTitle.setText(state.title);
		ImageView imgMain = (ImageView)findViewById(R.id.stateicon);
		AppUtils.loadImage(this, state.icon, imgMain, false);
		// A 15 pixel bottom gap is added under the icon only when an icon name is set; the summary
		// below follows the same rule.
		if (!state.icon.equals("")) imgMain.setPadding(0, 0, 0, 15);
		
		TextView mainMsg = (TextView)findViewById(R.id.maintext);
		mainMsg.setText(state.summary);
		if (!"".equals(state.summary))	mainMsg.setPadding(0, 0, 0, 15);
		
		final TableLayout table = (TableLayout)findViewById(R.id.table);
		
		for (int i = 0; i < state.rows.size(); i++)	{
			final TableRow row = new TableRow(this);
			row.setPadding(0, 0, 0, 5);
			for (int j = 0; j < state.rows.get(i).cells.size(); j++) {
				TableCell c = state.rows.get(i).cells.get(j);
				LayoutInflater inflater = 
					(LayoutInflater)getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				final TextView txt = (TextView)inflater.inflate(R.layout.tablecelltext, null);
				txt.setText(c.text);
				
				// each cell gets an equal share of the screen width
				int padding = table.getPaddingLeft() + table.getPaddingRight();
				// A 480 px wide display with 3 cells and 10 px of total table padding gives each
				// cell 480 / 3 - 10 = 150 px.
				txt.setWidth((getWindowManager().getDefaultDisplay().getWidth() / state.rows.get(i).cells.size()) - padding);
				
				row.addView(txt);
				
				// Read back only after addView: the cell was inflated without a parent, so it has
				// no layout params until the row supplies TableRow ones, and this cast depends on
				// that.
				TableRow.LayoutParams params=(TableRow.LayoutParams)txt.getLayoutParams();
				// Weight 1 on every cell lets the row share any leftover width evenly among its
				// cells.
				params.weight=1.0f;
				txt.setLayoutParams(params);
			}
			table.addView(row);
		}

    	restartReceiver = new TableEntriesReceiver(this);
		// Listens only for the restart action; the receiver must be unregistered in onDestroy or
		// the registration outlives the activity.
		registerReceiver(restartReceiver, new IntentFilter("com.velmelin.application22.Restart"));
		ActivityTransition.applyEnterTransition(this);
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// The exit transition is applied for every returning result, before the code is checked.
		ActivityTransition.applyExitTransition(this);	
		switch(resultCode) {
			// Result code 1 triggers closeAll on the settings; any other code only gets the
			// transition and default handling.
			case 1:
				Log.v("Make me Droid","Cascade close: activity "+ this);
				AppUtils.getGlobalState(this).getSettings().closeAll(this);
				break;
		}
		super.onActivityResult(requestCode, resultCode, data);
	}	

	/* (non-Javadoc)
	 * @see android.app.Activity#onKeyDown(int, android.view.KeyEvent)
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back is consumed and routed through the settings' goBack with this screen's state
		// instead of the default finish; other keys keep the framework behaviour.
		if ((keyCode == KeyEvent.KEYCODE_BACK)) {
			AppUtils.getGlobalState(this).getSettings().goBack(this, state);
			return true;
		}
		else {
			return super.onKeyDown(keyCode, event);
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		Log.v("MakeMeDroid", "ShowHTMLActivity is being destroyed");
		unregisterReceiver(restartReceiver);
	}
}
