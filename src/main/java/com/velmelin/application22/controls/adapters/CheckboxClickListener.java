package com.velmelin.application22.controls.adapters;

import android.view.View;

import com.velmelin.application22.R;
import com.velmelin.application22.controls.MMDImageView;
import com.velmelin.application22.model.ChoiceMarker;

class CheckboxClickListener implements View.OnClickListener {
	final SurveyPageView host;
	final ChoiceMarker m;
	final OptionGroup g;
	final OptionItem o;
	final MMDImageView v;
	
	CheckboxClickListener(SurveyPageView host, ChoiceMarker m, OptionGroup g, OptionItem o, MMDImageView v) {
		this.host = host;
		this.m = m;
		this.g = g;
		this.o = o;
		this.v = v;
	}

	@Override
	public void onClick(View v2) {
		// SINGLE clears every option in the group, then checks this one; tapping a checked option
		// keeps it checked.
		if(m == ChoiceMarker.SINGLE) {
			for(int i=0;i<g.options.size();i++) {
				g.options.get(i).checked = false;
				((MMDImageView)g.options.get(i).imageView).setImageResource(R.drawable.checkboxgray);
			}
			o.checked = true;
			v.setImageResource(R.drawable.checkbox);
		} else {
			// Other markers toggle only this option.
			o.checked = !o.checked;
			if(o.checked) v.setImageResource(R.drawable.checkbox);
			else v.setImageResource(R.drawable.checkboxgray);
		}
	}
}
