/*
 * A tap-to-choose control that shows the current option in a styled text view and opens a choice
 * dialog when tapped. The first option is shown at first. The value is the displayed text, which
 * is saved and restored under a key built from the model name.
 */
package com.velmelin.application22.controls.adapters;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.velmelin.application22.R;
import com.velmelin.application22.controls.MMDTextView;
import com.velmelin.application22.model.AppUtils;
import com.velmelin.application22.model.ContentItem;
import com.velmelin.application22.model.OptionsItem;

public class DropdownControl extends ControlItem {

	OptionsItem dropdownModel;
	MMDTextView textView;

	public DropdownControl(Context context, ContentItem model) {
		super(context, model);
	}

	@Override
	public void createView(ViewGroup parent, Bundle state) {
		view = ((LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(
				R.layout.ctdropdownlist, parent, false);
		dropdownModel = (OptionsItem) model;

		textView = (MMDTextView) view.findViewById(R.id.spinner);

		styleText(textView);

		textView.setControl(this);

		// With no options, the text view keeps whatever text the layout gives it.
		if (dropdownModel.options.size() > 0) {
			textView.setText(dropdownModel.options.get(0));
		}

		view.setOnClickListener(new DropdownClickListener(this));
	}

	@Override
	public Object getValue() {
		// Before createView, the value is an empty string.
		return textView == null ? "" : textView.getText().toString();
	}

	private void styleText(MMDTextView view) {
		view.setCustomizable(false);

		// Color.parseColor throws IllegalArgumentException for a color string it cannot parse.
		view.setTextColor(Color.parseColor(dropdownModel.color));
		view.setTextSize(dropdownModel.textSize);

		// 5 dp of padding on every side, converted to pixels.
		int padding = AppUtils.dpToPx(context, 5.0F);
		view.setPadding(padding, padding, padding, padding);

		// Both flags need the combined style, because a second setTypeface call would replace the
		// first style rather than add to it.
		if (dropdownModel.bold && dropdownModel.italic) {
			view.setTypeface(Typeface.DEFAULT, Typeface.BOLD_ITALIC);
		} else {
			if (dropdownModel.bold) {
				view.setTypeface(Typeface.DEFAULT, Typeface.BOLD);
			}

			if (dropdownModel.italic) {
				view.setTypeface(Typeface.DEFAULT, Typeface.ITALIC);
			}
		}
	}

	@Override
	public void saveState(Bundle state) {
		// Skipped before createView, when there is no text to save.
		if (this.model != null && this.textView != null) {
			String key = this.model.name + "_selected_text";
			state.putSerializable(key, this.textView.getText().toString());
		}
	}

	@Override
	public void restoreState(Bundle state) {
		String key = this.model.name + "_selected_text";
		String selectedText = state.getString(key);
		// Requires createView to have run, since textView is used directly.
		this.textView.setText(selectedText);
	}
}
