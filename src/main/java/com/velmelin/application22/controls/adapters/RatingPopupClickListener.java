/*
 * Opens a dialog when the rating control is tapped, showing the current average beside an editable
 * user score. The set score button dismisses the dialog and submits the edited value through
 * RatingControl.submitRating, while cancel only dismisses it. Both bars use the on and off picture
 * paths that RatingControl built.
 */
package com.velmelin.application22.controls.adapters;

import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import com.velmelin.application22.R;
import com.velmelin.application22.controls.MMDButton;
import com.velmelin.application22.controls.MMDLinearLayout;
import com.velmelin.application22.controls.MMDRatingView;
import com.velmelin.application22.controls.TouchDialog;
import com.velmelin.application22.model.TouchManager;

class RatingPopupClickListener implements View.OnClickListener {
	final RatingControl rating;
	final LayoutInflater mInflater;
	final ViewGroup container;
	final String onPic;
	final String offPic;
	
	RatingPopupClickListener(RatingControl rating, LayoutInflater mInflater, ViewGroup container, String onPic, String offPic) {
		this.rating = rating;
		this.mInflater = mInflater;
		this.container = container;
		this.onPic = onPic;
		this.offPic = offPic;	
	}

	@Override
	public void onClick(View v) {
		// Nothing opens while another view holds touch focus, and the tapped view claims focus
		// first.
		if(TouchManager.hasNoFocus()) {
			TouchManager.requestFocusOn(v);
			final MMDLinearLayout popupView = (MMDLinearLayout)mInflater.inflate(R.layout.rating_popup, container, false);
			final MMDRatingView average = (MMDRatingView)popupView.findViewById(R.id.currentscore);
			average.setOnPicture(onPic);
			average.setOffPicture(offPic);
			average.setRating(rating.averageScore);
			final MMDRatingView userscore = (MMDRatingView)popupView.findViewById(R.id.userscore);
			userscore.setOnPicture(onPic);
			userscore.setOffPicture(offPic);
			// A user with no score yet (-1) starts at 4; otherwise the stored score is shown for
			// editing.
			if(rating.userScore == -1) userscore.setRating(4);
			else userscore.setRating(rating.userScore);
			userscore.enableEditing();
			final ContextThemeWrapper dlgWrapper = new ContextThemeWrapper(rating.context, com.velmelin.application22.R.style.CustomDialogTheme);
			final TouchDialog dlg = new TouchDialog(dlgWrapper);
			dlg.getWindow();
			// The no-title feature must be requested before setContentView, as Android requires.
			dlg.requestWindowFeature(Window.FEATURE_NO_TITLE);
			dlg.setContentView(popupView);
  
			final TextView version = (TextView)popupView.findViewById(R.id.summary);
			// The summary reads, for example, "3.5/5 - " followed by the voter count formatted
			// with the rating_voters string.
			version.setText(rating.averageScore + "/5 - " + rating.context.getString(R.string.rating_voters, rating.numberOfVoters));
  
			// The buttons are looked up through the dialog after setContentView, because the popup
			// layout now belongs to the dialog.
			MMDButton setscore = (MMDButton)dlg.findViewById(R.id.setscorebutton);
			setscore.setWantsToShowSomething(true);
			setscore.setOnClickListener(new SetScoreClickListener(this, dlg, userscore));
			MMDButton cancel = (MMDButton)dlg.findViewById(R.id.cancelbutton);
			cancel.setWantsToShowSomething(true);
			cancel.setOnClickListener(new CancelClickListener(this, dlg));
  
			dlg.show();
		}
	}
}
