/*
 * Each MMD view holds one of these as its style. Every setter changes a single GradientDrawable
 * and reapplies the background, with an optional bitmap layer under it. The same object turns the
 * model's size into measure specs.
 */
package com.velmelin.application22.controls;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;
import android.view.View;
import android.view.View.MeasureSpec;

import com.velmelin.application22.R;
import com.velmelin.application22.controls.adapters.ControlItem;
import com.velmelin.application22.model.AppUtils;
import com.velmelin.application22.model.SizeUnit;
import com.velmelin.application22.model.ViewUtils;

/**
 * The look and size that the MMD views take from their control's model: a fill, a border, round
 * corners and a background picture, drawn as the view's background, and a width and height in
 * dp or in percent of the screen.
 */
public class ControlStyle {

	final View view;
	/**
	 * Set by the owning view's setControl; while it is null, measure returns the specs it was
	 * given.
	 */
	ControlItem control = null;
	/** Whether a press shows on the view while the touch manager holds it (PressableView). */
	boolean wantsToShowPressed = false;
	/**
	 * Every setter changes this one shape, so colour, border and radius add up on it.
	 */
	private final GradientDrawable shape = new GradientDrawable();
	private String picture = "";
	/**
	 * Becomes true on the first apply; setCornerRadius redraws only after that, so a radius alone
	 * installs no background.
	 */
	private boolean styled = false;

	public ControlStyle(View view) {
		this.view = view;
		shape.setColor(Color.TRANSPARENT);
	}

	public void setBackgroundColor(String hexCode, int alpha) {
		// An alpha of 0 counts as "no colour" and leaves the current fill, which is transparent
		// unless an earlier call set one.
		if (alpha != 0) {
			shape.setColor(parse(hexCode, alpha));
			apply();
		}
	}

	public void setBorder(String hexCode, int width) {
		// A width of 0 leaves the border as it is; otherwise the width is in dp and is converted
		// to pixels.
		if (width != 0) {
			shape.setStroke(AppUtils.dpToPx(view.getContext(), width), parse(hexCode, 255));
			apply();
		}
	}

	public void setCornerRadius(int radius) {
		shape.setCornerRadius(AppUtils.dpToPx(view.getContext(), radius));
		if (styled)
			apply();
	}

	/**
	 * A picture of the app's files, stretched behind the view; "" for none.
	 */
	public void setBackgroundImage(String name) {
		picture = name == null ? "" : name;
		apply();
	}

	/**
	 * The picture is let go while the control is stopped, and taken up again when it starts.
	 */
	public void start() {
		if (!picture.equals(""))
			apply();
	}

	public void stop() {
		// With no picture the background is already the bare shape, so nothing needs to change.
		if (!picture.equals(""))
			view.setBackground(shape);
	}

	private static int parse(String hexCode, int alpha) {
		try {
			return Color.parseColor(ViewUtils.applyAlpha(hexCode, alpha));
		} catch (IllegalArgumentException e) {
			return Color.BLACK;
		}
	}

	private void apply() {
		styled = true;
		Drawable background = shape;
		if (!picture.equals("")) {
			// The name is appended straight to the app directory, so it must be a path relative to
			// that directory.
			String path = AppUtils.getAppDir(view.getContext().getString(R.string.app_key)) + picture;
			Bitmap bitmap = AppUtils.getGlobalState(view.getContext()).getNavigation().loadScaledBitmap(path, 0, 0);
			// If the bitmap can't be loaded, only the shape is used; otherwise the shape is
			// layered above the picture, so its fill and border draw over it.
			if (bitmap != null)
				background = new LayerDrawable(new Drawable[] { new BitmapDrawable(view.getResources(), bitmap), shape });
		}
		view.setBackground(background);
	}

	/**
	 * The measure specs with the model's width and height, where it gives them.
	 */
	public int[] measure(int widthMeasureSpec, int heightMeasureSpec) {
		if (control != null) {
			// A model width or height of 0 means "not set" and keeps the parent's spec; otherwise
			// resolveSize caps the size by the parent's limit, and the result is always EXACTLY.
			if (control.model.width != 0)
				widthMeasureSpec = MeasureSpec.makeMeasureSpec(View.resolveSize(size(control.model.width, true), widthMeasureSpec), MeasureSpec.EXACTLY);
			if (control.model.heightPx != 0)
				heightMeasureSpec = MeasureSpec.makeMeasureSpec(View.resolveSize(size(control.model.heightPx, false), heightMeasureSpec), MeasureSpec.EXACTLY);
		}
		return new int[] { widthMeasureSpec, heightMeasureSpec };
	}

	private int size(int value, boolean width) {
		if (control.model.sizeUnit == SizeUnit.SIZE_UNIT_PERCENT && view.getContext() instanceof Activity) {
			Activity activity = (Activity) view.getContext();
			// Example: a screen 1080 px wide and a width of 25 give 1080 * 25 / 100 = 270 px,
			// truncated by integer division; outside an Activity context, percent values are
			// treated as dp.
			return (width ? AppUtils.getScreenWidth(activity) : AppUtils.getScreenHeight(activity)) * value / 100;
		}
		return AppUtils.dpToPx(view.getContext(), value);
	}
}
