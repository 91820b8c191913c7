/*
 * A searchable page that holds text or HTML along with its list labels. resolveContent looks for
 * the search pattern in the plain text, then in the HTML with its tags removed, then in
 * fallbackText, and returns the first snippet Book.findSnippet finds.
 */
package com.velmelin.application22.model;

import android.content.Context;

/**
 * Text or HTML page that can be searched, with fallbackText as a last resort.
 */
public class HtmlPageState extends BackAction {

    public String plainText;
    public String html;
    public String caption;
    public String fallbackText;

    public String label;
    public String subtitle;
    public String iconUrl;
    public String url;
    public String category;

    /**
     * Only the list fields start as ""; plainText, html, caption and fallbackText stay null until
     * set.
     */
    public HtmlPageState() {
        super();

        label = "";
        subtitle = "";
        iconUrl = "";
        url = "";
        category = "";
    }

    @Override
    public ContentResult resolveContent(Context context, String pattern) {
        // The lazy tag pattern removes each tag on its own, so "<b>Hi</b> there" becomes "Hi
        // there".
        ContentResult plainTextResult;
        // Without plain text, search the HTML with its tags stripped
        if (plainText == null || plainText.equals(""))
            plainTextResult = html != null ? Book.findSnippet(context, html.replaceAll("<(.*?)>", ""), pattern) : null;
        else
            plainTextResult = Book.findSnippet(context, plainText, pattern);
        // A null result here comes from no match, or from empty plain text together with null
        // html.
        if (plainTextResult != null)
            return plainTextResult;
        // fallbackText is tried when the earlier step gave no match.
        return Book.findSnippet(context, fallbackText, pattern);
    }

}
