package com.velmelin.application22.controls.adapters;

import com.velmelin.application22.model.ScreenModel;
import com.velmelin.application22.model.SectionModel;

import java.util.ArrayList;

public class SelectionState {
	public int page = 0;
	public boolean checkShown = false;
	public boolean started = false;
	public int totalPoints = -1;
	public int userPoints = -1;	
	public ArrayList<OptionGroup> groups = new ArrayList<OptionGroup>(); 
	
	/**
	 * One OptionGroup per section, in section order, each with one OptionItem per question option
	 * holding its id.
	 */
	public SelectionState(ScreenModel model) {
	     for(int i=0;i<model.sections.size();i++) {
	    	 SectionModel m = model.sections.get(i);
	    	 OptionGroup g = new OptionGroup();
		    for(int j=0;j<m.choices.choices.size();j++) {
		   	 OptionItem item = new OptionItem();
		   	 item.choiceId = m.choices.choices.get(j).id;
		   	 g.options.add(item);
		    }
	    	 groups.add(g);
	     }
	}
}
