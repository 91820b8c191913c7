/*
 * A control that builds child controls from a container model's children in its constructor and
 * links each one back through its parent field. Pause, resume, start and stop are forwarded only
 * to children whose view exists. State saving, restoring and destroy reach every child. handleBack
 * and hasErrors stop at the first true answer. Key-value bindings are kept in a map that is
 * created on first use.
 */
package com.velmelin.application22.controls.adapters;

import android.content.Context;
import android.os.Bundle;
import android.view.ViewGroup;

import com.velmelin.application22.controls.MMDLinearLayout;
import com.velmelin.application22.model.Container;
import com.velmelin.application22.model.ContentItem;

import java.util.ArrayList;

public class ContainerControl extends ControlItem {

	public BindingMap bindings = null;
	public ArrayList<ControlItem> children = new ArrayList<ControlItem>();
	public ArrayList<ControlItem> childCache = null;

	public ContainerControl(Context context, ContentItem model) {
		super(context, model);

		// Children are built in the constructor, so they exist before createView; the model must
		// be a Container, or the cast in createChildren fails.
		createChildren();
	}

	@Override
	public void createView(ViewGroup parent, Bundle state) {
		// Only the container's own layout is created here.
		view = new MMDLinearLayout(context);
	}

	protected void createChildren() {
		Container containerItem = (Container) model;

		for (int i = 0; i < containerItem.children.size(); i++) {
			// A model child whose createView returns null is skipped, so children can be fewer
			// than the model's children.
			ControlItem ctrl = containerItem.children.get(i).createView(
					context);

			if (ctrl != null) {
				ctrl.parent = this;
				children.add(ctrl);
			}
		}
	}

	@Override
	public void onDestroy() {
		for (int i = 0; i < children.size(); i++) {
			children.get(i).onDestroy();
		}

		// With children set to null, this control cannot be used again after onDestroy.
		children.clear();
		children = null;

		super.onDestroy();
	}

	/**
	 * The map is created on the first call. Reusing a key replaces its binding but keeps the key's
	 * original position in the map's order.
	 */
	public void addBinding(String key, ValueType type, Object value) {
		if (bindings == null) {
			bindings = new BindingMap(this);
		}

		ValueBinding binding = new ValueBinding(this);
		binding.type = type;
		binding.value = value;

		bindings.put(key, binding);
	}

	@Override
	public void saveState(Bundle state) {
		for (int i = 0; i < children.size(); i++) {
			children.get(i).saveState(state);
		}
	}

	@Override
	public void restoreState(Bundle state) {
		for (int i = 0; i < children.size(); i++) {
			children.get(i).restoreState(state);
		}
	}

	@Override
	public void onPause() {
		for (int i = 0; i < children.size(); i++) {
			// Children whose createView has not run yet have no view and get no lifecycle call.
			if (children.get(i).getView() != null) {
				children.get(i).onPause();
			}
		}
	}

	@Override
	public void onResume() {
		for (int i = 0; i < children.size(); i++) {
			if (children.get(i).getView() != null) {
				children.get(i).onResume();
			}
		}
	}

	@Override
	public void onStart() {
		for (int i = 0; i < children.size(); i++) {
			if (children.get(i).getView() != null) {
				children.get(i).onStart();
			}
		}
	}

	@Override
	public void onStop() {
		for (int i = 0; i < children.size(); i++) {
			if (children.get(i).getView() != null) {
				children.get(i).onStop();
			}
		}
	}

	@Override
	public boolean handleBack() {
		for (int i = 0; i < children.size(); i++) {
			// The first child that uses the Back press ends the search, and later children are not
			// asked.
			if (children.get(i).handleBack()) {
				return true;
			}
		}
		return false;
	}

	@Override
	public boolean hasErrors() {
		// The container's own check comes first; then children are checked in order, stopping at
		// the first with errors.
		if (super.hasErrors()) {
			return true;
		}

		for (int i = 0; i < children.size(); i++) {
			if (children.get(i).hasErrors()) {
				return true;
			}
		}

		return false;
	}
}
