/*
 * A renderer with text fields whose search looks in bodyText first and falls back to footer.
 * heading and the numbered line fields are not searched.
 */
package com.velmelin.application22.model;

import android.content.Context;

public class TextSection extends BackAction
{
    public String heading, bodyText;
    public String firstLine="", secondLine="", thirdLine="", fourthLine="", fifthLine="", footer="";
    
	@Override
	public ContentResult resolveContent(Context c, String query)
	{
		ContentResult result = Book.findSnippet(c, bodyText, query);
		if (result == null)
		{
			result = Book.findSnippet(c, footer, query);
		}

		return result;
	}
}
