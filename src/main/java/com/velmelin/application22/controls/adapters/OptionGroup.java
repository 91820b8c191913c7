/*
 * Holds the answer options of one survey page, together with whether the page was answered
 * correctly and the score it earned.
 */
package com.velmelin.application22.controls.adapters;

import java.util.ArrayList;

public class OptionGroup {
	public boolean correct = false;
	public int earnedScore = 0;
	public ArrayList<OptionItem> items = new ArrayList<OptionItem>(); 
	
	public OptionGroup() {
		
	}
}
