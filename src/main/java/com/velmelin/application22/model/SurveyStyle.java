/*
 * Content item that draws a survey page with a background, text color and font. It searches the
 * survey its surveyId points to.
 */
package com.velmelin.application22.model;

import android.content.Context;

import com.velmelin.application22.controls.adapters.ControlItem;
import com.velmelin.application22.controls.adapters.SurveyPageView;

public class SurveyStyle extends ContentItem {

    public int surveyId;
    public String backgroundUrl;
    public String textColor;
    public String fontFile = "";

    public SurveyStyle() {
        super();

        surveyId = -1;
        backgroundUrl = "";
        textColor = "#000000";
    }

    @Override
    public ControlItem createView(Context context) {
        return new SurveyPageView(context, this);
    }

    @Override
    public ContentResult resolveContent(Context context, String pattern) {
        // Looks the survey up by surveyId in the global content root; when findSurvey gives no
        // survey, search returns null instead of searching.
        GlobalState state = AppUtils.getGlobalState(context);
        Book surveys = state.getContentRoot();
        ScreenModel surveyScreen = surveys.findSurvey(surveyId);
        if (surveyScreen != null)
            return surveyScreen.resolveContent(context, pattern);
        else
            return null;
    }

}
