package com.velmelin.application22.controls.adapters;

import android.view.View;

/**
 * choiceId holds the question option id, -1 until SelectionState sets it.
 */
public class OptionItem {
	public boolean checked = false;
	public String input = "";
	public int choiceId = -1;
	public View imageView = null;
	
	public OptionItem() {
		
	}
}
