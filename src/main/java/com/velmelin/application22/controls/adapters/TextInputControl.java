/*
 * Builds an editable MMDTextInputControl from a TextInputModel and keeps its value in the text
 * field. That field starts empty and is prefilled from a stored credential for named inputs.
 * getValue reports it and isReady checks it for required inputs. saveState and restoreState carry
 * it across recreation under a name-based key.
 */
package com.velmelin.application22.controls.adapters;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.InputType;
import android.text.method.PasswordTransformationMethod;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.velmelin.application22.R;
import com.velmelin.application22.controls.MMDTextInputControl;
import com.velmelin.application22.model.AppUtils;
import com.velmelin.application22.model.ContentItem;
import com.velmelin.application22.model.LoginHelper;
import com.velmelin.application22.model.SlideMenuUtils;
import com.velmelin.application22.model.TextInputModel;

@SuppressWarnings("deprecation")
public class TextInputControl extends ControlItem
{
	/**
	 * May become null after restoreState; getValue and isReady both allow for that.
	 */
	protected String text = "";


	public TextInputControl(Context context, ContentItem model)
	{
		super(context, model);
	}


	@Override
	public void createView(ViewGroup parent, Bundle savedInstanceState)
	{
		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		view = inflater.inflate(R.layout.cttextinput, parent, false);

		final MMDTextInputControl v = (MMDTextInputControl) view;
		TextInputModel tmodel = (TextInputModel) model;

		v.setControl(this);

		// Only named inputs look up a stored credential, keyed by the model name; when none is
		// stored the field keeps its current text.
		if (!tmodel.name.equals(""))
		{
			String saved = LoginHelper.loadCredential(context, tmodel.name);
			if (saved != null)
				text = saved;
		}

		v.setText(text);
		v.setTextSize(tmodel.textSize);
		v.setTextColor(Color.parseColor(tmodel.color));

		// Any input type other than the three listed falls back to plain text.
		switch (tmodel.inputType)
		{
		case NUMBER:
			v.setInputType(InputType.TYPE_CLASS_NUMBER);
			break;
		case PHONE_NUMBER:
			v.setInputType(InputType.TYPE_CLASS_PHONE);
			break;
		case EMAIL_ADDRESS:
			v.setInputType(InputType.TYPE_CLASS_TEXT |
					InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
			break;
		default:
			v.setInputType(InputType.TYPE_CLASS_TEXT);
			break;
		}

		Typeface typeface = Typeface.DEFAULT;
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

		// This runs after the switch, so the multi-line flag is added to or removed from the
		// chosen input type rather than being overwritten by it.
		if (tmodel.multiline)
		{
			// Allow multiple lines
			v.setInputType(v.getInputType() | InputType.TYPE_TEXT_FLAG_MULTI_LINE);
		}
		else
		{
			// Restrict to one line
			v.setInputType(v.getInputType() & ~InputType.TYPE_TEXT_FLAG_MULTI_LINE);
			v.setLines(1);
		}

		// Masking is layered on top of whatever input type was chosen.
		if (tmodel.password)
			v.setTransformationMethod(new PasswordTransformationMethod());

		v.addTextChangedListener(new TextInputWatcher(this));
		SlideMenuUtils.setPaddingDp(view, model.margin.left, model.margin.top, model.margin.right, model.margin.bottom);
	}


	@Override
	public Object getValue()
	{
		return (text == null ? "" : text);
	}


	@Override
	public boolean isReady()
	{
		TextInputModel tmodel = (TextInputModel) model;
		// A required input is ready only with non-empty text; an optional one is always ready.
		if (tmodel.required)
			return (text != null && !text.equals(""));
		else
			return true;
	}


	/** Serialize state to Bundle. */
	@Override
	public void saveState(Bundle outState)
	{
		// The key is the model name plus "_text", so a control named user stores under user_text,
		// and two controls with the same name share one key.
		outState.putSerializable(model.name + "_text", text);
	}


	/** Restore state from Bundle. */
	@Override
	public void restoreState(Bundle savedState)
	{
		// getString yields null when the key is absent. The view must already exist, since the
		// text is pushed straight into it.
		text = savedState.getString(model.name + "_text");
		((MMDTextInputControl) view).setText(text);
	}
}
