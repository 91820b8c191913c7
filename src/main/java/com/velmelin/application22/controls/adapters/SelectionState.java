/*
 * Tracks a user's progress through a survey screen, keeping one OptionGroup for each page, built
 * in page order from the model.
 */
package com.velmelin.application22.controls.adapters;

import com.velmelin.application22.model.ScreenModel;
import com.velmelin.application22.model.SectionModel;

import java.util.ArrayList;

public class SelectionState {
	public int selectedIndex = 0;
	public boolean checkShown = false;
	public boolean started = false;
	public int totalPoints = -1;
	public int userPoints = -1;	
	public ArrayList<OptionGroup> groups = new ArrayList<OptionGroup>(); 
	
	public SelectionState(ScreenModel model) {
	     for(int i=0;i<model.pages.size();i++) {
	    	 SectionModel m = model.pages.get(i);
	    	 OptionGroup g = new OptionGroup();
		    // Each option takes its choice id from the model in the same order, so
		    // groups.get(i).items.get(j) matches choice j of page i.
		    for(int j=0;j<m.choices.items.size();j++) {
		   	 OptionItem item = new OptionItem();
		   	 item.choiceId = m.choices.items.get(j).id;
		   	 g.items.add(item);
		    }
	    	 groups.add(g);
	     }
	}
}
