/*
 * Builds and searches renderers for named pages. getRenderer and getRendererFromUrl first look in
 * the renderers list and otherwise create a renderer through AppState, using the page's timestamp.
 * search does the same for every page whose name does not start with "__" and asks each renderer
 * for a ContentResult. findSnippet and fillSnippet, called from renderers such as TextSection,
 * resolve a text template and cut the text around the first match.
 */
package com.velmelin.application22.model;

import android.content.Context;

import com.velmelin.application22.editor.AppState;

import java.util.ArrayList;

/**
 * Holds the pages by name, the surveys by id and a list of already built renderers, searched by
 * key.
 */
public class Book
{
    static int count = 0;
	
	public ArrayList<PageRef> pages;
	public boolean enabled;
	public int scale;
	public ItemList background;
	public SceneData scene;

	public CoverData cover;
	
	public ArrayList<ScreenModel> surveys;
	public ArrayList<ItemHost> servers;
	public ArrayList<BackAction> renderers;
	
	public RestartReceiver config;
	
	public Theme styles;
	
	public ArrayList<ResourceEntry> overlays;
	
	public long timestamp;

	/**
	 * Only pages, surveys, renderers and config are created here. background, scene, cover,
	 * servers, styles and overlays stay null until assigned, and enabled is later passed to
	 * AppUtils.getPrefs whenever a renderer is built.
	 */
	public Book()
	{
		pages = new ArrayList<PageRef>();
		enabled = false;
		scale = 1;

		surveys = new ArrayList<ScreenModel>();
		renderers = new ArrayList<BackAction>();
		
		config = new RestartReceiver();
	}
	
	public ArrayList<PageRef> getPages()
	{
		return pages;
	}
	
	/**
	 * Linear scan that returns the first page whose name equals the argument, or null when none
	 * does.
	 */
	public PageRef findPage (String name)
	{
		for (int i=0; i<pages.size(); i++)
		{
			PageRef p = pages.get(i);
			if (p.name.equals(name))
			{
				return p;
			}
		}
		
		return null;
	}
	
	/**
	 * Returns the first survey whose surveyId matches, or null.
	 */
	public ScreenModel findSurvey (int id)
	{
		for (int i=0; i<surveys.size(); i++)
		{
			ScreenModel sec = surveys.get(i);
			if (sec.surveyId == id)
			{
				return sec;
			}
		}
		
		return null;
	}
	
	/**
	 * Cached renderers are matched by id first; only on a miss is the page looked up and a new
	 * renderer built with that page's timestamp. The new renderer is not put into renderers, so
	 * another miss builds it again. Returns null when neither the cache nor the pages match.
	 */
	public BackAction getRenderer (Context c, String name)
	{
		for (int i=0; i<renderers.size(); i++)
		{
			BackAction r = renderers.get(i);
			if (r.id.equals(name))
			{
				return r;
			}
		}
		
		PageRef page = findPage(name);
		if (page != null)
		{
			AppState st = new AppState(AppUtils.getPrefs(c, enabled));
			st.setTimestamp(page.timestamp);
			return st.create(page.name, this);
		}
		
		return null;
	}
	
	/**
	 * Only valid "state" URLs resolve, and the page name is read from param 0.
	 */
	public BackAction getRendererFromUrl (Context c, String url)
	{
		// Params 1 and 2 of the same URL carry the animation names that
		// ActivityTransition.putTransitionExtras reads.
		ActionUrl parsedUrl = new ActionUrl(url);

		if (parsedUrl.isValid())
		{
			String scheme = parsedUrl.getScheme();

			if (scheme.equals("state"))
			{
				String pageId = parsedUrl.getParam(0);

				return getRenderer(c, pageId);
			}
		}
		
		return null;
	}
	
	public ArrayList<ContentResult> search (Context c, String query)
	{
		// A null or empty query returns null rather than an empty list, so callers must check for
		// null.
		if (query == null || query.equals(""))
		{
			return null;
		}
		
		ArrayList<ContentResult> matches = new ArrayList<ContentResult>();
		
		for (int i=0; i<getPages().size(); i++)
		{
			PageRef p = getPages().get(i);
			// Pages whose name starts with "__" are left out of search results.
			if (p.name.startsWith("__"))
			{
				continue;
			}
			
			// Fast, search for renderers on cache...
			BackAction renderer = null;
			for (int j=0; j<renderers.size(); j++)
			{
				BackAction r = renderers.get(j);
				if (r.id.equals(p.name))
				{
					renderer = r;
					break;
				}
			}
			
			// If we didn't find it in the cache, create it.
			if (renderer == null)
			{
				AppState st = new AppState(AppUtils.getPrefs(c, enabled));
				st.setTimestamp(p.timestamp);
				renderer = st.create(p.name, this);
			}

			// Each page gives at most one match. The page name is set on it so a result can be
			// traced back to its page.
			ContentResult match = renderer.resolveContent(c, query);
			if (match != null)
			{
				match.pageName = p.name;
				
				// Add the current match.
				matches.add(match);
			}
		}

		return matches;
	}
	
	/**
	 * Example: a 200-char text with the query at index 120 and length 5. before = text[70,120)
	 * with a "..." prefix. after = text[125,176) with a "..." suffix, because 176 < 200.
	 */
	static void fillSnippet (ContentResult result, String fullText, String query)
	{
		int snippetRadius = 50;
		
		// The match is located in lower case, the snippet is cut from the original text.
		String lowerText = fullText.toLowerCase();

		if (query.equals(""))
		{
			result.after = "";
			result.before = "";
		}
		else
		{
			// The query is searched as given in the lower-cased text, so only a lower-case query
			// can match. findSnippet checks with contains first; a startIndex of -1 here would
			// make the substring below throw.
			int startIndex = lowerText.indexOf(query);
			int fullTextLen = fullText.length();
		
			// before holds at most 50 characters ending at the match. For a match at index 20,
			// index is 0 and toIndex is 20, so no "..." prefix is added.
			int index = Math.max(0, startIndex - snippetRadius);
			int toIndex = Math.min(startIndex, index + snippetRadius);
			result.before = fullText.substring(index, toIndex);
			if (index > 0)
			{
				result.before = "..." + result.before;
			}
		
			int endIndex = startIndex + query.length();
			// The + 1 lets after hold up to 51 characters, one more than before, clipped at the
			// end of the text.
			int finalIndex = Math.min(snippetRadius + endIndex + 1, fullTextLen);
			result.after = fullText.substring(endIndex, finalIndex);
			if (finalIndex < fullTextLen)
			{
				result.after = result.after + "...";
			}
		}
	}
	
	/**
	 * Returns null for a null textUrl, for a null resolved text, or when the query is not in it.
	 * Otherwise it returns a result with before and after filled, and pageName left for the caller
	 * to set.
	 */
	public static ContentResult findSnippet (Context c, String textUrl, String query)
	{
		ContentResult result = null;
		
		if (textUrl != null)
		{
			String resolvedText = readText(c, textUrl);
			if (resolvedText != null && resolvedText.toLowerCase().contains(query))
			{
				result = new ContentResult();
				fillSnippet(result, resolvedText, query);
			}
		}
    	
    	return result;
	}
	
    /**
     * A new DataSourceBaseObject resolves the URL on each call.
     */
    static String readText (Context c, String textUrl)
    {
        DataSourceBaseObject obj = new DataSourceBaseObject();
        return obj.resolveTemplate(c, textUrl);
    }
}
