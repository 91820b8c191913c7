/*
 * Builds a centred popup. An outer FrameLayout is the control's view, and an inner wrap-content
 * frame holds a fixed 290 by 290 dp rounded panel and a 30 dp close icon in its top-right corner.
 * Only the first child is shown, inside the panel with 10 dp padding. Tapping the icon fades the
 * inner frame out and then finishes the hosting Activity.
 */
package com.velmelin.application22.controls.adapters;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.velmelin.application22.R;
import com.velmelin.application22.controls.MMDLinearLayout;
import com.velmelin.application22.model.AppUtils;
import com.velmelin.application22.model.Container;
import com.velmelin.application22.model.ContentItem;
import com.velmelin.application22.model.SlideMenuUtils;
import com.velmelin.application22.model.ViewUtils;

public class PopupControl extends ContainerControl {
	protected Container popupModel;
	

	public PopupControl(Context context, ContentItem item) {
		super (context, item);
		popupModel = (Container) item;
	}
	
	@Override
	public void createView(ViewGroup parent, Bundle savedInstanceState) {
		view = new FrameLayout(context);
		
		// The inner frame wraps the panel and the icon together, so the icon's top-right gravity
		// refers to the panel's area, not the whole outer frame.
		FrameLayout fl = new FrameLayout(context);
		FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
				FrameLayout.LayoutParams.WRAP_CONTENT,
				FrameLayout.LayoutParams.WRAP_CONTENT);
		params.gravity = Gravity.CENTER;
		fl.setLayoutParams(params);
		((FrameLayout)view).addView(fl);
		
		MMDLinearLayout layout = new MMDLinearLayout(context);
		// The panel colour is borderColor combined with borderWidth by applyAlpha, then parsed by
		// Color.parseColor, which throws on a malformed colour string.
		int borderColor = Color.parseColor(ViewUtils.applyAlpha(model.borderColor, model.borderWidth));
		layout.setBackgroundDrawable(ViewUtils.createRoundedBackground(context, AppUtils.dpToPx(context, 10f), borderColor));
		FrameLayout.LayoutParams layoutParams =
				new FrameLayout.LayoutParams(AppUtils.dpToPx(context, 290f), AppUtils.dpToPx(context, 290f));
		layoutParams.gravity = Gravity.CENTER;
		layout.setLayoutParams(layoutParams);
		// With 10 dp margins the inner frame is 310 dp square, so the 30 dp corner icon overlaps
		// the panel's corner by 20 dp.
		SlideMenuUtils.setMarginsDp(layoutParams, layout, 10, 10, 10, 10);
		fl.addView(layout);
		
		// Children after the first are not shown.
		if (popupModel.children.size() > 0) {
			children.get(0).createView((ViewGroup)view, savedInstanceState);
			View newView = children.get(0).getView();
			LinearLayout.LayoutParams childParams =
				new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
			SlideMenuUtils.setMarginsDp(childParams, view, children.get(0).model.padding.left, children.get(0).model.padding.top, children.get(0).model.padding.right, children.get(0).model.padding.bottom);
			newView.setLayoutParams(childParams);
			int padding = AppUtils.dpToPx(context, 10f);
			newView.setPadding(padding, padding, padding, padding);
			layout.addView(newView);
		}
		
		ImageView iv = new ImageView(context);
		iv.setImageResource(R.drawable.close);
		params = new FrameLayout.LayoutParams(
				AppUtils.dpToPx(context, 30f),
				AppUtils.dpToPx(context, 30f));
		params.gravity = Gravity.RIGHT | Gravity.TOP;
		iv.setLayoutParams(params);
		fl.addView(iv);
		
		// The listener gets the inner frame, so the fade animates the panel and icon together.
		iv.setOnClickListener(new PopupCloseListener(this, fl));

		SlideMenuUtils.setPaddingDp(view, model.margin.left, model.margin.top, 1, model.margin.bottom);
    }
}
