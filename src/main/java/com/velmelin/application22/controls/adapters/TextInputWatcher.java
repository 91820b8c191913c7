/*
 * A TextWatcher that copies the edited text into the control's text field after every change, so
 * the control holds what the field shows.
 */
package com.velmelin.application22.controls.adapters;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Keeps the control's text as the user types it.
 */
class TextInputWatcher implements TextWatcher {
	final TextInputControl control;

	TextInputWatcher(TextInputControl control) {
		this.control = control;
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	@Override
	public void afterTextChanged(Editable s) {
		// The whole text is copied each time, not just the changed span, so deletions, pastes and
		// an emptied field are all kept.
		control.text = s.toString();
	}
}
