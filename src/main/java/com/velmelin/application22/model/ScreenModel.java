package com.velmelin.application22.model;

import android.content.Context;

import java.util.ArrayList;

/**
 * Survey screen whose search checks pages in order, then the intro.
 */
public class ScreenModel {

    public int surveyId;
    public String name;
    public int selectedIndex;
    public ScreenHeader options;
    public ArrayList<SectionModel> pages;
    public ScreenSettings outro;

    public ScreenModel() {
        super();
        name = "";
        // -1 means no index is selected.
        selectedIndex = -1;
        options = new ScreenHeader();
        pages = new ArrayList<SectionModel>();
        outro = new ScreenSettings();
    }

    /**
     * Returns the first match found, so an earlier page wins over later ones and over the
     * intro.
     */
    public ContentResult resolveContent(Context context, String pattern) {
        int i;
        for (i = 0; i < pages.size(); i += 1) {
            ContentResult sectionResult = pages.get(i).resolveContent(context, pattern);
            if (sectionResult != null)
                return sectionResult;
        }
        return options.resolveContent(context, pattern);
    }

}
