/*
 * Control that inflates the footer bar layout and styles it as a bottom bar whose height comes
 * from the content root's subtitle style, read from the app's global state.
 */
package com.velmelin.application22.controls.adapters;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.velmelin.application22.R;
import com.velmelin.application22.model.AppUtils;
import com.velmelin.application22.model.Book;
import com.velmelin.application22.model.ContentItem;
import com.velmelin.application22.model.ViewUtils;

public class FooterItem extends ControlItem {

	public FooterItem(Context context, ContentItem model) {
		super(context, model);
	}

	@Override
	public void createView(ViewGroup parent, Bundle savedata) {
		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		view = inflater.inflate(R.layout.ctfooter, parent, false);
		// The content root must be present in global state before createView runs, since its
		// styles are read here.
		Book book = AppUtils.getGlobalState(context).getContentRoot();
		ViewUtils.applyBottomBarStyle(view, book.styles.subtitleStyle.height);
	}
}
