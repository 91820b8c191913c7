/*
 * Reloads the survey host's pages whenever a click passes the one-second debounce.
 */
package com.velmelin.application22.controls.adapters;

import android.view.View;

class ReloadClickListener extends DebouncedClickListener {
	ReloadClickListener(SurveyPageView host) {
		super(host);
	}

	@Override
	public void onDebouncedClick(View v) {
		host.reloadPages();
	}
}
