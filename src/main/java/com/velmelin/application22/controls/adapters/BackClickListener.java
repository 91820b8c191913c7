package com.velmelin.application22.controls.adapters;

import android.view.View;

/**
 * Calls advance on the survey host for clicks the debounce lets through.
 */
class BackClickListener extends DebouncedClickListener {
	final SurveyPageView host3;
	
	BackClickListener(SurveyPageView host) {
		super(host);
		
		host3 = host;
	}

	@Override
	public void onDebouncedClick(View v) {
		host3.advance();
	}
}
