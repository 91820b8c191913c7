/*
 * A TextWatcher bound to a survey page view that copies the field's whole text after every change.
 */
package com.velmelin.application22.controls.adapters;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Keeps the answer typed for the current survey page as its group's first option.
 */
class LineInputWatcher implements TextWatcher {
	final SurveyPageView view;

	LineInputWatcher(SurveyPageView view) {
		this.view = view;
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	@Override
	public void afterTextChanged(Editable s) {
		// Writes into the first item of the group at progress.selectedIndex, so the answer goes to
		// whichever page is selected at the time of the edit; clearing the field stores an empty
		// string.
		view.progress.groups.get(view.progress.selectedIndex).items.get(0).input = s.toString();
	}
}
