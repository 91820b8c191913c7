package com.velmelin.application22.controls.adapters;

import android.view.View;

/**
 * value holds the question option id, -1 until SelectionState sets it.
 */
public class OptionItem {
	public boolean checked = false;
	public String label = "";
	public int value = -1;
	public View imageView = null;
	
	public OptionItem() {
		
	}
}
