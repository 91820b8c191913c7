/*
 * Renders a TextModel as an inflated MMDTextView, taking text, size, colour, font, alignment and
 * margins from the model. The text is resolved against the nearest data source when one exists and
 * can be underlined through HTML. A non-empty tag makes the view clickable via TextClickListener.
 */
package com.velmelin.application22.controls.adapters;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.velmelin.application22.R;
import com.velmelin.application22.controls.MMDTextView;
import com.velmelin.application22.model.AppUtils;
import com.velmelin.application22.model.ContentItem;
import com.velmelin.application22.model.DataSource;
import com.velmelin.application22.model.DataSourceBaseObject;
import com.velmelin.application22.model.PressableView;
import com.velmelin.application22.model.SlideMenuUtils;
import com.velmelin.application22.model.TextAlignment;
import com.velmelin.application22.model.TextModel;

public class TextControl extends ControlItem
{
	public TextControl(Context context, ContentItem model)
	{
		super(context, model);
	}


	@Override
	@SuppressWarnings("deprecation")
	public void createView(ViewGroup parent, Bundle savedInstanceState)
	{
		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		view = inflater.inflate(R.layout.cttext, parent, false);

		TextModel tmodel = (TextModel) model;
		MMDTextView v = (MMDTextView) view;
		v.setControl(this);
		v.setCustomizable(false);
		v.setBackgroundColor(model.borderColor, model.borderWidth);
		v.setBorder(model.textColor, model.elevation);
		// maxLines 0 leaves the layout's own line limit in place.
		if (tmodel.maxLines != 0)
			v.setMaxLines(tmodel.maxLines);

		String s;
		// With an enclosing data source, template parts in the text are resolved; otherwise the
		// text is shown as stored.
		DataSourceBaseObject ev = DataSource.findDataSource(this);
		if (ev != null)
			s = ev.resolveTemplate(context, tmodel.text);
		else
			s = tmodel.text;

		// The text is HTML-escaped before wrapping so its own characters show literally, and
		// newlines become <br/> because HTML ignores them. For example, "a<b\nc" becomes
		// <u>a&lt;b<br/>c</u>.
		if (tmodel.underline)
			v.setText(Html.fromHtml("<u>" + TextUtils.htmlEncode(s).replaceAll("\n", "<br/>")
				+ "</u>"));
		else
			v.setText(s);
		v.setTextSize(tmodel.textSize);
		// Color.parseColor throws IllegalArgumentException for a colour string it cannot parse.
		v.setTextColor(Color.parseColor(tmodel.color));

		Typeface typeface = Typeface.DEFAULT;
		// A custom font file is loaded from the app directory plus fontFamily; if loading throws,
		// the failure is only logged and the view keeps its current typeface. Bold and italic
		// apply only when no font family is given.
		if (!tmodel.fontFamily.equals(""))
		{
			String path = AppUtils.getAppDir(context.getString(R.string.app_key))
				+ tmodel.fontFamily;
			try
			{
				typeface = Typeface.createFromFile(path);
				v.setTypeface(typeface);
			}
			catch (RuntimeException e)
			{
				Log.w("MakeMeDroid", "Typeface.createFromFile() exception for path " + path);
			}
		}
		else
		{
			if (tmodel.bold && tmodel.italic)
				v.setTypeface(typeface, Typeface.BOLD_ITALIC);
			else
			if (tmodel.bold)
				v.setTypeface(typeface, Typeface.BOLD);
			else
			if (tmodel.italic)
				v.setTypeface(typeface, Typeface.ITALIC);
			else
				v.setTypeface(typeface);
		}

		// Any alignment other than LEFT or CENTER lands on the right, and every case is vertically
		// centred.
		if (tmodel.alignment == TextAlignment.LEFT)
			v.setGravity(android.view.Gravity.LEFT | android.view.Gravity.CENTER_VERTICAL);
		else
		if (tmodel.alignment == TextAlignment.CENTER)
			v.setGravity(android.view.Gravity.CENTER_HORIZONTAL | android.view.Gravity.CENTER_VERTICAL);
		else
			v.setGravity(android.view.Gravity.RIGHT | android.view.Gravity.CENTER_VERTICAL);

		if (!model.tag.equals(""))
		{
			view.setOnClickListener(new TextClickListener(this));
			((PressableView) view).setWantsToShowSomething(true);
		}

		SlideMenuUtils.setPaddingDp(view, model.margin.left, model.margin.top, model.margin.right, model.margin.bottom);
	}


	/**
	 * Unnamed controls return null; named ones return the view's current text.
	 */
	@Override
	public Object getValue()
	{
		if (model.name.equals(""))
			return null;
		else
			return (((MMDTextView) view).getText());
	}
}
