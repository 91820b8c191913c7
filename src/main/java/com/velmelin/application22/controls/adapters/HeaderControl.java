/*
 * Builds a title bar from a ButtonItem model whose fields are reused for header parts. label or
 * link fill the centre as text or as an image. hint and value give optional left and right icons,
 * and description and footer are the actions those icons run when tapped. The icon click listeners
 * read headerModel back from this control, so it must be set in createView before any icon can be
 * clicked. The icon size and the bar height both come from the content root's title style.
 */
package com.velmelin.application22.controls.adapters;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.velmelin.application22.R;
import com.velmelin.application22.model.AppUtils;
import com.velmelin.application22.model.ButtonItem;
import com.velmelin.application22.model.ContentItem;
import com.velmelin.application22.model.DataSource;
import com.velmelin.application22.model.DataSourceBaseObject;
import com.velmelin.application22.model.GlobalState;
import com.velmelin.application22.model.ViewUtils;
import com.velmelin.application22.model.Book;

public class HeaderControl extends ControlItem {
	ButtonItem headerModel;
	
	public HeaderControl(Context context, ContentItem item) {
		super (context, item);
	}
	
	@Override
	public void createView(ViewGroup parent, Bundle savedInstanceState) {
		LayoutInflater inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		view = inflater.inflate(R.layout.ctheader, parent, false);
		
		headerModel = (ButtonItem)model;
		TextView tv = (TextView) view.findViewById(R.id.headertext);
		// An empty link means a text header. The label may hold template placeholders that the
		// nearest data source resolves; without a data source the label is shown as written.
		if (headerModel.link.equals("")) {
			DataSourceBaseObject currentDS = DataSource.findDataSource(this);
			String text = headerModel.label;
			if (currentDS != null)
				text = currentDS.resolveTemplate(context, text);
			tv.setText(text);
		}
		else {
			ImageView iv = (ImageView) view.findViewById(R.id.headerimg);
			tv.setVisibility(View.GONE);
			iv.setVisibility(View.VISIBLE);
			String url = headerModel.link;
			AppUtils.loadImage(context, url, iv, false);
		}
		
		GlobalState state = AppUtils.getGlobalState(context);
		
		if (!headerModel.hint.equals("")) {
			ImageView iv = (ImageView) view.findViewById(R.id.leftimg);
			iv.setVisibility(View.VISIBLE);
			ViewGroup.LayoutParams layoutParams = iv.getLayoutParams();
			// Icons are square: the title style height in dp is converted to pixels and used for
			// both width and height, so an icon matches the bar height.
			layoutParams.width = AppUtils.dpToPx(context, state.getContentRoot().styles.titleStyle.height);
			layoutParams.height = layoutParams.width;
			iv.setLayoutParams(layoutParams);
			String url = headerModel.hint;
			AppUtils.loadImage(context, url, iv, false);
	        
			// An icon without a description action is shown but not clickable.
			if (!headerModel.description.equals("")) {
				iv.setOnClickListener(new HeaderLeftClickListener(this, state));
			}
		}
		
		if (!headerModel.value.equals("")) {
			ImageView iv = (ImageView) view.findViewById(R.id.rightimg);
			iv.setVisibility(View.VISIBLE);
			ViewGroup.LayoutParams layoutParams = iv.getLayoutParams();
			layoutParams.width = AppUtils.dpToPx(context, state.getContentRoot().styles.titleStyle.height);
			layoutParams.height = layoutParams.width;
			iv.setLayoutParams(layoutParams);
			String url = headerModel.value;
			AppUtils.loadImage(context, url, iv, false);
	        
			// As on the left, the right icon only gets a click listener when its footer action is
			// set.
			if (!headerModel.footer.equals("")) {
				iv.setOnClickListener(new HeaderRightClickListener(this, state));
			}
		}
		
		Book book = AppUtils.getGlobalState(context).getContentRoot();
		// The bar height is applied with the same title style height used to size the icons.
		ViewUtils.applyHeaderStyle(view, book.styles.titleStyle.height);
	}
}
