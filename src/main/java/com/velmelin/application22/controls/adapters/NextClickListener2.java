package com.velmelin.application22.controls.adapters;

import android.view.View;

/**
 * Advances the survey host for clicks the debounce lets through.
 */
class NextClickListener2 extends DebouncedClickListener {
	final SurveyPageView host4;
	
	NextClickListener2(SurveyPageView host) {
		super(host);
		
		host4 = host;
	}

	@Override
	public void onDebouncedClick(View v) {
		host4.advance();
	}
}
