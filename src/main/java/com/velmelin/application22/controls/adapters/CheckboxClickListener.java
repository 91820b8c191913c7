/*
 * Handles a click on one answer option of a survey question: it updates the option's checked flag
 * in the shared OptionGroup and repaints its checkbox image.
 */
package com.velmelin.application22.controls.adapters;

import android.view.View;

import com.velmelin.application22.R;
import com.velmelin.application22.controls.MMDImageView;
import com.velmelin.application22.model.ChoiceMarker;

class CheckboxClickListener implements View.OnClickListener {
	final SurveyPageView host;
	final ChoiceMarker marker;
	final OptionGroup group;
	final OptionItem item;
	final MMDImageView checkbox;
	
	CheckboxClickListener(SurveyPageView host, ChoiceMarker marker, OptionGroup group, OptionItem item, MMDImageView checkbox) {
		this.host = host;
		this.marker = marker;
		this.group = group;
		this.item = item;
		this.checkbox = checkbox;
	}

	@Override
	public void onClick(View v) {
		// Single choice clears every item in the group, grays its image, and then marks this item,
		// so exactly one stays checked; each item's imageView must be an MMDImageView.
		if(marker == ChoiceMarker.SINGLE) {
			for(int i=0;i<group.items.size();i++) {
				group.items.get(i).checked = false;
				((MMDImageView)group.items.get(i).imageView).setImageResource(R.drawable.checkboxgray);
			}
			item.checked = true;
			checkbox.setImageResource(R.drawable.checkbox);
		} else {
			// Multiple choice flips only this item, e.g. a checked item becomes unchecked and its
			// image turns gray.
			item.checked = !item.checked;
			if(item.checked) checkbox.setImageResource(R.drawable.checkbox);
			else checkbox.setImageResource(R.drawable.checkboxgray);
		}
	}
}
