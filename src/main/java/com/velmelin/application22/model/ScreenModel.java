package com.velmelin.application22.model;

import android.content.Context;

import java.util.ArrayList;

/**
 * Survey screen whose search checks sections in order, then the header.
 */
public class ScreenModel {

    public int id;
    public String title;
    public int selectedIndex;
    public ScreenHeader header;
    public ArrayList<SectionModel> sections;
    public ScreenSettings settings;

    public ScreenModel() {
        super();
        title = "";
        // -1 means no index is selected.
        selectedIndex = -1;
        header = new ScreenHeader();
        sections = new ArrayList<SectionModel>();
        settings = new ScreenSettings();
    }

    /**
     * Returns the first match found, so an earlier section wins over later ones and over the
     * header.
     */
    public ContentResult resolveContent(Context context, String pattern) {
        int i;
        for (i = 0; i < sections.size(); i += 1) {
            ContentResult sectionResult = sections.get(i).resolveContent(context, pattern);
            if (sectionResult != null)
                return sectionResult;
        }
        ContentResult headerResult = header.resolveContent(context, pattern);
        if (headerResult != null)
            return headerResult;
        else
            return null;
    }

}
