/*
 * One feed entry. processItem fills an empty imageUrl from the first quoted <img src> in the
 * summary, or else in the content. It resolves protocol-relative and root-relative paths on the
 * way. joinCategories renders at most three categories as one string.
 */
package com.velmelin.application22.model;

import android.text.Html;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class FeedItem implements Serializable {
    public String title = "";
    public String link = "";
    public String summary = "";
    public String content = "";
    public String imageUrl = "";

    public Date pubDate;
    public ArrayList<String> categories = new ArrayList<String>();

    public void processItem(Feed feed) {
        // The content is searched only when the summary yields no match; an already set imageUrl
        // is never replaced.
        if (imageUrl.equals(""))
            if (!extractImage(summary, feed))
                extractImage(content, feed);
    }

    private boolean extractImage(String text, Feed feed) {
        if (text != null) {
            // The src value must be in single or double quotes; an unquoted src does not match.
            Pattern p = Pattern.compile("<img[^>]+src\\s*=\\s*['\"]([^'\"]+)['\"][^>]*>");
            Matcher m = p.matcher(text);
            if (m.find()) {
                imageUrl = m.group(1);
                if (imageUrl != null && imageUrl.startsWith("//"))
                    imageUrl = "http:" + imageUrl;
                else {
                    if (imageUrl.startsWith("/") && feed.baseUrl != null)
                        imageUrl = feed.baseUrl + imageUrl;
                }
                // Decodes HTML entities such as &amp; in the src value.
                if (imageUrl != null)
                    imageUrl = Html.fromHtml(imageUrl).toString();
                return true;
            }
        }
        return false;
    }

    public String joinCategories() {
        String result = "";

        // Declared outside the loop so the check after it can see where the loop stopped.
        int i;
        for (i = 0; i < categories.size() && i < 3; i++) {
            result += categories.get(i);
            // No separator follows the last category or the third. So [a, b] gives "a, b", [a, b,
            // c, d] gives "a, b, c..." and an empty list gives "".
            if (i != categories.size() - 1 && i != 2)
                result += ", ";
        }
        if (i == 3 && categories.size() > 3)
            result += "...";
        return result;
    }
}
