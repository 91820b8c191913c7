/*
 * Calls advance on the survey host whenever a click passes the debounce in DebouncedClickListener.
 */
package com.velmelin.application22.controls.adapters;

import android.view.View;

class ForwardClickListener extends DebouncedClickListener {
	ForwardClickListener(SurveyPageView host) {
		super(host);
	}

	@Override
	public void onDebouncedClick(View v) {
		host.advance();
	}
}
