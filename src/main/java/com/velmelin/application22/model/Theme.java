/*
 * Groups one style object per element of a theme. The constructor creates all eight and passes
 * itself to each of them. textStyle and labelStyle are plain BaseStyle instances with the shared
 * defaults.
 */
package com.velmelin.application22.model;

public class Theme
{
    public ListState coverStyle;
    public BodyStyle bodyStyle;
    public HeaderStyle titleStyle;
    public BaseStyle textStyle;
    public BorderStyle shadowStyle;
    public BaseStyle labelStyle;
    public FooterStyle subtitleStyle;
    public RotationSettings orientation;

    public Theme()
    {
    	coverStyle = new ListState(this);
    	bodyStyle = new BodyStyle(this);
    	titleStyle = new HeaderStyle(this);
    	textStyle = new BaseStyle(this);
    	shadowStyle = new BorderStyle(this);
    	labelStyle = new BaseStyle(this);
    	subtitleStyle = new FooterStyle(this);
    	orientation = new RotationSettings(this);
    }
}
