/*
 * Content item for an editable text field, which builds a TextInputControl as its view.
 */
package com.velmelin.application22.model;

import android.content.Context;

import com.velmelin.application22.controls.adapters.ControlItem;
import com.velmelin.application22.controls.adapters.TextInputControl;

public class TextInputModel extends ContentItem {

    public String text;
    public int textSize;
    public String hint;
    public String color;
    public boolean multiline;
    public String fontFamily = "";
    public boolean bold;
    public boolean italic;
    public boolean password;
    public boolean required;
    public boolean enabled;
    public boolean autoCorrect;
    public boolean autoCapitalize;
    public InputType inputType;

    /**
     * Defaults are size 12, black color, TEXT input and disabled. fontFamily starts empty from its
     * initializer, while bold, italic and password stay false as Java field defaults.
     */
    public TextInputModel() {
        super();

        text = "";
        textSize = 12;
        hint = "";
        color = "#000000";
        multiline = false;
        required = false;
        enabled = false;
        autoCorrect = false;
        autoCapitalize = false;
        inputType = InputType.TEXT;
    }

    @Override
    public ControlItem createView(Context context) {
        return new TextInputControl(context, this);
    }

}
