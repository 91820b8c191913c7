package com.velmelin.application22.controls.adapters;

import android.view.View;

/**
 * Advances the survey host for clicks the debounce lets through.
 */
class ForwardClickListener extends DebouncedClickListener {
	final SurveyPageView host2;
	
	ForwardClickListener(SurveyPageView host) {
		super(host);
		
		host2 = host;
	}

	@Override
	public void onDebouncedClick(View v) {
		host2.advance();
	}
}
