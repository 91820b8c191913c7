/*
 * Content item for styled static text that builds a TextControl as its view and can be searched.
 */
package com.velmelin.application22.model;

import android.content.Context;

import com.velmelin.application22.controls.adapters.ControlItem;
import com.velmelin.application22.controls.adapters.TextControl;

public class TextModel extends ContentItem {

    public String text;
    public int textSize;
    public String color;
    public String fontFamily;
    public TextAlignment alignment;
    public boolean bold;
    public boolean italic;
    public boolean underline;
    public int maxLines;

    public TextModel() {
        super();

        text = "";
        textSize = 12;
        color = "#000000";
        fontFamily = "";
        alignment = TextAlignment.LEFT;
        bold = false;
        italic = false;
        underline = false;
        maxLines = 0;
    }

    @Override
    public ControlItem createView(Context context) {
        return new TextControl(context, this);
    }

    @Override
    public ContentResult resolveContent(Context context, String pattern) {
        // Reads the displayed text through Book.readText, then checks whether its lowercase form
        // contains the pattern. The pattern must already be lowercase to match: "hello" matches
        // "Hello World" but "Hello" does not.
        String content = Book.readText(context, text);
        if (text != null && content.toLowerCase().contains(pattern)) {
            ContentResult result = new ContentResult();
            Book.fillSnippet(result, content, pattern);
            return result;
        } else
            return null;
    }

}
