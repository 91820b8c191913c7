package com.velmelin.application22.model;

import java.util.ArrayList;

public class ActionUrl {
	private String scheme = null;
	private String url = "";
	private ArrayList<String> params = new ArrayList<String>();
	
	/**
	 * Splits "scheme:p1|p2" at the first ':' (a URL without one is all scheme, as "back") and then
	 * at each '|'. "!-!" becomes '|' in parameters before the last: "x:a!-!b|c" gives "a|b" and "c".
	 */
	public ActionUrl(String url) {
		this.url = url;
		if (isValid()) {
			System.out.println("actionURL=" + this.url);
			int position = this.url.indexOf(":");
			scheme = position == -1 ? this.url : this.url.substring(0, position);
			String rest = position == -1 ? "" : this.url.substring(position + 1);
			while (true) {
				int pipe = rest.indexOf("|");
				if (pipe != -1) {				
					String param = rest.substring(0, pipe);
					params.add(unescapePipes(param));
					rest = rest.substring(pipe + 1);
				} else {
					break;
				}
			}
			params.add(rest);
		}
	}
	
	/**
	 * An invalid url leaves scheme null and params empty.
	 */
	public boolean isValid() {
		return (url != null) && (! url.equals("")) && (! url.equals("null")) && (! url.equals("undefined"));
	}
	
	public String getScheme() {
		return scheme;
	}

	/**
	 * An index past the end returns null rather than throwing.
	 */
	public String getParam(int index) {
		return (index >= params.size()) ? null : params.get(index);
	}
	
	private static String unescapePipes(String source) {
		if (source == null)
			return "";
		return source.replaceAll("!-!", "|");
	}
}
