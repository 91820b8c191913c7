/*
 * The base for the app's controls, pairing a content model with an Android context and the view a
 * subclass builds in createView. Most hooks are no-ops or neutral defaults: no value, ready, no
 * errors, Back not handled. getWidth and getHeight turn the model's paddingLeft and paddingTop
 * into pixels. Zero gives -1, the percent unit scales the screen size, and any other unit is
 * treated as dp.
 */
package com.velmelin.application22.controls.adapters;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import com.velmelin.application22.model.AppUtils;
import com.velmelin.application22.model.ContentItem;
import com.velmelin.application22.model.DataSourceBaseObject;
import com.velmelin.application22.model.SizeUnit;

import java.io.Serializable;

public class ControlItem implements Serializable {

	/**
	 * Set by the containing ContainerControl when it builds its children; stays null for a control
	 * outside one.
	 */
	public ContainerControl parent = null;
	protected Context context;
	/**
	 * Null until createView runs; ContainerControl uses that to skip lifecycle calls.
	 */
	protected View view;
	public ContentItem model;
	public DataSourceBaseObject dataSource = null;

	public ControlItem(Context context, ContentItem model) {
		this.context = context;
		this.model = model;
	}

	public void createView(ViewGroup parent, Bundle state) {
	}

	public View getView() {
		return view;
	}

	public void onDestroy() {
	}

	public DataSourceBaseObject getDataSource() {
		return dataSource;
	}

	public void setDataSource(DataSourceBaseObject dataSource) {
		this.dataSource = dataSource;
	}

	public Object getValue() {
		return null;
	}

	public boolean isReady() {
		return true;
	}

	public void saveState(Bundle state) {
	}

	public void restoreState(Bundle state) {
	}

	public void onPause() {
	}

	public void onResume() {
	}

	public void onStart() {
	}

	public void onStop() {
	}

	/**
	 * Back was pressed: true if the control used it (a web page going back, say).
	 */
	public boolean handleBack() {
		return false;
	}

	public boolean hasErrors() {
		return false;
	}

	public void setValue(Object value) {
	}

	public Uri getUri() {
		return null;
	}

	public int getWidth() {
		int width;

		if (model.paddingLeft == 0) {
			// -1 is the value of ViewGroup.LayoutParams.MATCH_PARENT.
			width = -1;
		} else {
			if (model.sizeUnit == SizeUnit.SIZE_UNIT_PERCENT) {
				// For example, a screen width of 1080 and a value of 50 give 1080 * 50 / 100 =
				// 540. Multiplying first keeps small percentages from truncating to zero. The
				// context must be an Activity, or the cast throws.
				width = AppUtils.getScreenWidth((Activity) context)
						* model.paddingLeft / 100;
			} else {
				width = AppUtils.dpToPx(context, model.paddingLeft);
			}
		}

		return width;
	}

	public int getHeight() {
		int height;

		if (model.paddingTop == 0) {
			height = -1;
		} else {
			if (model.sizeUnit == SizeUnit.SIZE_UNIT_PERCENT) {
				// Same as the width: a screen height of 1920 at 25 percent gives 480.
				height = AppUtils.getScreenHeight((Activity) context)
						* model.paddingTop / 100;
			} else {
				height = AppUtils.dpToPx(context, model.paddingTop);
			}
		}

		return height;
	}
}
