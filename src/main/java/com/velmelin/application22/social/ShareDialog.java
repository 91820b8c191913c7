/*
 * Builds, in code, the share popup: a titled vertical list with one row per available share target
 * and a Done button, or a short no-content popup when the subject or body is missing. Each row's
 * icon, label and arrow get their own listener that calls the row's provider with the same
 * ShareData, and the popup stays open until Done is pressed. Views are sized from values passed
 * through AppUtils.dpToPx.
 */
package com.velmelin.application22.social;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velmelin.application22.R;
import com.velmelin.application22.model.AppUtils;

import java.util.ArrayList;

public class ShareDialog {

	public ShareDialog () {}
	
	/**
	 * Entry point used by ShareHelper.share; data.note must be non-null because each target calls
	 * equals on it, which ShareHelper guarantees by turning a null note into an empty string.
	 */
	public void showShareDialog(final Activity context, final ShareData data) {
		
		// A null or empty subject shows the no-content popup instead of any targets.
		if (data.subject == null || data.subject.equals("")) {
			showNoContentDialog(context);
			return;
		}
		
		if (data.body == null || data.body.equals("") || data.body.equals("http://")) {
			showNoContentDialog(context);
			return;
		}

		//Create layout for the dialog
		final Dialog d = new Dialog(context);
		// The title bar has to be removed before setContentView; requesting a window feature after
		// content is set throws.
		d.requestWindowFeature(Window.FEATURE_NO_TITLE);
		
		//Layout containing the whole dialog
		LinearLayout layout = new LinearLayout(context);
		LinearLayout.LayoutParams layoutParams =  new LinearLayout.LayoutParams(
			LayoutParams.WRAP_CONTENT,  // width
	        LayoutParams.WRAP_CONTENT   // height
		);
			
		int padding = AppUtils.dpToPx(context, 5.0f);
		layout.setPadding(padding, padding, padding, padding);
		layout.setLayoutParams(layoutParams);
		layout.setOrientation(LinearLayout.VERTICAL);
		
		//Dialog title
		TextView title = new TextView(context);
		title.setText(R.string.share); 
		title.setTextColor(Color.parseColor("#FFFFFF"));
		// DIP units make the 25-unit title size follow screen density.
		title.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 25.0f);
		//Layout for title
		LinearLayout.LayoutParams titleLayoutParams =  new LinearLayout.LayoutParams(
			LayoutParams.MATCH_PARENT,  // width
	        LayoutParams.WRAP_CONTENT   // height
		);
		int titlePadding =  AppUtils.dpToPx(context, 5.0f); 
		title.setPadding(titlePadding, titlePadding, titlePadding, titlePadding);
		title.setLayoutParams(titleLayoutParams);

		//Load background image for title
		title.setBackgroundResource(R.drawable.popuptitle);	

		layout.addView(title);
		
		//Layout items (providers)
		ArrayList<SharingProvider> providers = SharingProviders.getProviders(context);
		// Rows follow the order of the cached list from SharingProviders, whose email and chooser
		// targets are always present, so at least two rows appear.
		for (int i=0; i< providers.size(); i++) {
			final SharingProvider p = providers.get(i);
			String label = p.getLabel();

			LinearLayout itemLayout = new LinearLayout(context);
			// Each row is a horizontal strip of icon, label and arrow, with a fixed width taken
			// from dpToPx of 250.
			LinearLayout.LayoutParams ctl =  new LinearLayout.LayoutParams(
				AppUtils.dpToPx(context, 250f),  // width
		        LayoutParams.WRAP_CONTENT   // height
			);
			int p10 = AppUtils.dpToPx(context, 10f);
			itemLayout.setPadding(p10, p10, p10, p10);
			itemLayout.setLayoutParams(ctl);
			itemLayout.setOrientation(LinearLayout.HORIZONTAL);
			
			layout.addView(itemLayout);
			
			//Icon
			ImageView icon = new ImageView(context);
			icon.setImageResource(p.getIconResId());

			LinearLayout.LayoutParams icl =  new LinearLayout.LayoutParams(
				AppUtils.dpToPx(context, 24f),  // width
		        AppUtils.dpToPx(context, 24f)   // height
			);
			icl.gravity = Gravity.CENTER;
			// The right margin, the same p10 used as row padding, separates the icon from the
			// label.
			icl.setMargins(0, 0, p10, 0);
			icon.setLayoutParams(icl);
			
			itemLayout.addView(icon);

			//Label
			TextView itemLabel = new TextView(context);
			itemLabel.setText(label);
			itemLabel.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15.0f);
			
			//Layout for label
			LinearLayout.LayoutParams lbl =  new LinearLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT,  // width
		        LayoutParams.WRAP_CONTENT  // height
			);
			lbl.gravity = Gravity.CENTER;
			// Weight 1 lets the label take the row's spare width, which pushes the arrow to the
			// right edge.
			lbl.weight = 1;  
			itemLabel.setLayoutParams(lbl);
			
			itemLayout.addView(itemLabel);
			
			//Arrow icon
			ImageView arrow = new ImageView(context);
			arrow.setImageResource(R.drawable.social_right_arrow);

			LinearLayout.LayoutParams all =  new LinearLayout.LayoutParams(
				AppUtils.dpToPx(context, 16f),  // width
		        AppUtils.dpToPx(context, 16f)   // height
			);
			all.gravity = Gravity.CENTER;
			all.setMargins(p10, 0, 0, 0);
			arrow.setLayoutParams(all);
			
			itemLayout.addView(arrow);

			// Only these three views react to taps; the row's padding does not, and sharing leaves
			// the dialog open.
			icon.setOnClickListener(new IconClickListener(this, p, context, data));
			itemLabel.setOnClickListener(new LabelClickListener(this, p, context, data));
			arrow.setOnClickListener(new ArrowClickListener(this, p, context, data));
			
		}
		
		//Done button
		final Button doneButton = new Button(context);
		// The Done button is added last so it sits under every provider row, and its listener is
		// set once the dialog exists.
		doneButton.setText(R.string.done); 
		//Layout for done button
		LinearLayout.LayoutParams dbLayoutParams =  new LinearLayout.LayoutParams(
			LayoutParams.WRAP_CONTENT,  // width
	        LayoutParams.WRAP_CONTENT   // height
		);
		dbLayoutParams.gravity = Gravity.CENTER;
		int dbPadding =  AppUtils.dpToPx(context, 5.0f); 
		doneButton.setPadding(dbPadding, dbPadding, dbPadding, dbPadding);
		doneButton.setLayoutParams(dbLayoutParams);

		//Add button to dialog
		layout.addView(doneButton);
		
		//Set dialog content and background
		d.setContentView(layout);
		Window win = d.getWindow();
		// The background drawable replaces the window's default background, framing the whole
		// popup.
		win.setBackgroundDrawableResource(R.drawable.popupbackground);

		//Click listener
		doneButton.setOnClickListener(new DialogDismissListener(this, d));
		d.show();
	}
	
	/**
	 * Shows a no content to share dialog
	 */
	private void showNoContentDialog(final Activity context) {
		//Create layout for the dialog
		final Dialog d = new Dialog(context);
		// Same window setup as the main popup: no title, a padded vertical layout and the popup
		// background.
		d.requestWindowFeature(Window.FEATURE_NO_TITLE);

		//Layout containing the whole dialog
		LinearLayout layout = new LinearLayout(context);
		LinearLayout.LayoutParams layoutParams =  new LinearLayout.LayoutParams(
			LayoutParams.WRAP_CONTENT,  // width
	        LayoutParams.WRAP_CONTENT   // height
		);	
		int padding = AppUtils.dpToPx(context, 5.0f);
		layout.setPadding(padding, padding, padding, padding);
		layout.setLayoutParams(layoutParams);
		layout.setOrientation(LinearLayout.VERTICAL);
		
		//Message label
		TextView label = new TextView(context);
		LinearLayout.LayoutParams labelLayoutParams =  new LinearLayout.LayoutParams(
			LayoutParams.WRAP_CONTENT,  // width
	        LayoutParams.WRAP_CONTENT   // height
		);

		label.setTextColor(Color.parseColor("#FFFFFF"));
		int p = AppUtils.dpToPx(context, 5.0f); 
		label.setPadding(p, p, p, p);
		label.setLayoutParams(labelLayoutParams);
		label.setText(context.getString(R.string.mmdsoc_no_content_to_share));
		
		layout.addView(label);
		
		//Close button
		final Button closeButton = new Button(context);
		closeButton.setText(R.string.close); 
		//Layout for close button
		LinearLayout.LayoutParams dbLayoutParams =  new LinearLayout.LayoutParams(
			LayoutParams.WRAP_CONTENT,  // width
	        LayoutParams.WRAP_CONTENT   // height
		);
		dbLayoutParams.gravity = Gravity.CENTER;
		int dbPadding =  AppUtils.dpToPx(context, 5.0f); 
		closeButton.setPadding(dbPadding, dbPadding, dbPadding, dbPadding);
		closeButton.setLayoutParams(dbLayoutParams);

		//Add button to dialog
		layout.addView(closeButton);

		//Set dialog content and background
		d.setContentView(layout);
		Window win = d.getWindow();
		win.setBackgroundDrawableResource(R.drawable.popupbackground);
		
		// Not cancelable, so the back key and outside taps do not close it; only the Close
		// button's listener does.
		d.setCancelable(false);
		
		d.show();
		

		//Click listener
		closeButton.setOnClickListener(new CloseDialogListener(this, d));
		
	}
}
