/*
 * Calls advance on the survey host for each click that gets past the one-second debounce.
 */
package com.velmelin.application22.controls.adapters;

import android.view.View;

class BackClickListener extends DebouncedClickListener {
	BackClickListener(SurveyPageView host) {
		super(host);
	}

	@Override
	public void onDebouncedClick(View v) {
		host.advance();
	}
}
