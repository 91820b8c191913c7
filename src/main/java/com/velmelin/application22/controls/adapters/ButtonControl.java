/*
 * Builds a button view from the ctbutton layout for a ContentRef model. The model's key becomes
 * the button's text. A non-empty tag attaches a ButtonClickListener and the pressable look. The
 * model's margin values go to SlideMenuUtils.setPaddingDp.
 */
package com.velmelin.application22.controls.adapters;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.velmelin.application22.R;
import com.velmelin.application22.controls.MMDButton;
import com.velmelin.application22.model.ContentRef;
import com.velmelin.application22.model.ContentItem;
import com.velmelin.application22.model.PressableView;
import com.velmelin.application22.model.SlideMenuUtils;

/**
 * Button control that, when a tag is set, opens the item named by the model's tag.
 */
public class ButtonControl extends ControlItem {

	public ButtonControl(Context context, ContentItem model) {
		super(context, model);
	}

	@Override
	public void createView(ViewGroup root, Bundle bundle) {
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// The ctbutton layout root must be an MMDButton, because the cast below depends on it.
		view = inflater.inflate(R.layout.ctbutton, root, false);
		
		// The model must be a ContentRef, which is what AppState.newControl builds for the
		// "button" type; any other model class makes this cast throw.
		ContentRef buttonModel = (ContentRef) model;
		
		MMDButton b = (MMDButton) view;
		// The view gets a link back to this control so its ControlStyle can read the model when
		// measuring.
		b.setControl(this);
		b.setText(buttonModel.key);
		// With an empty tag the button gets no click listener and no pressable look.
		if (!model.tag.equals("")) {
			view.setOnClickListener(new ButtonClickListener(this));
			((PressableView) view).setWantsToShowSomething(true);
		}
		// The margin is passed to SlideMenuUtils.setPaddingDp in left, top, right, bottom order.
		SlideMenuUtils.setPaddingDp(view, this.model.margin.left, this.model.margin.top, this.model.margin.right, this.model.margin.bottom);
	}

}
