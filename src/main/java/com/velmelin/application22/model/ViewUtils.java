/*
 * Stateless helpers for views: bar heights converted from dp, a recursive walk that resumes or
 * pauses the web and video views of a tree, a deferred relayout, and colour helpers.
 */
package com.velmelin.application22.model;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.VideoView;

/**
 * Static helpers for the screens' views: the header and footer bars, starting and stopping a
 * screen's views, and colours.
 */
public class ViewUtils {

	/**
	 * Gives the header bar the theme's height, in dp.
	 */
	public static void applyHeaderStyle(View header, int height) {
		setHeight(header, height);
	}

	/**
	 * Gives the footer bar the theme's height, in dp.
	 */
	public static void applyBottomBarStyle(View bar, int height) {
		setHeight(bar, height);
	}

	private static void setHeight(View view, int height) {
		// A null view or a height of zero or less keeps the layout's own height, and a view that
		// has no layout params yet is left alone.
		if (view == null || height <= 0)
			return;
		ViewGroup.LayoutParams params = view.getLayoutParams();
		if (params != null) {
			params.height = AppUtils.dpToPx(view.getContext(), height);
			view.setLayoutParams(params);
		}
	}

	/**
	 * Resumes the web and video views of a screen's tree.
	 */
	public static void onViewStart(View view) {
		walk(view, true);
	}

	/**
	 * Pauses the web and video views of a screen's tree.
	 */
	public static void onViewStop(View view) {
		walk(view, false);
	}

	private static void walk(View view, boolean start) {
		// WebView is tested before ViewGroup because a WebView is itself a ViewGroup, so its
		// children are never walked. Video views are only paused; on start nothing resumes them.
		if (view instanceof WebView) {
			if (start)
				((WebView) view).onResume();
			else
				((WebView) view).onPause();
		} else if (view instanceof VideoView && !start) {
			((VideoView) view).pause();
		} else if (view instanceof ViewGroup) {
			ViewGroup group = (ViewGroup) view;
			for (int i = 0; i < group.getChildCount(); i++)
				walk(group.getChildAt(i), start);
		}
	}

	/**
	 * Lays a view out again once it has a size, so that children sized from it follow.
	 */
	public static void handleSizeChanged(final View view) {
		// Posting defers requestLayout until after the current layout pass, when the view has its
		// size.
		view.post(new Runnable() {
			public void run() {
				view.requestLayout();
			}
		});
	}

	/**
	 * "#RRGGBB" with an alpha of 0 to 255 as "#AARRGGBB".
	 */
	public static String applyAlpha(String color, int alpha) {
		// For example, "#FF0000" with 128 gives "#80FF0000". An eight-digit input drops its own
		// alpha first, and an alpha of 300 is clamped to FF.
		String rgb = color.startsWith("#") ? color.substring(1) : color;
		if (rgb.length() == 8)
			rgb = rgb.substring(2);
		return String.format("#%02X%s", Math.max(0, Math.min(255, alpha)), rgb);
	}

	public static Drawable createRoundedBackground(Context context, int radius, int color) {
		GradientDrawable drawable = new GradientDrawable();
		// The radius is in pixels, as GradientDrawable takes it, and the colour is a packed ARGB
		// int.
		drawable.setCornerRadius(radius);
		drawable.setColor(color);
		return drawable;
	}
}
