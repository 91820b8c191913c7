/*
 * The page of a feed, with its address and background picture; both start as "".
 */
package com.velmelin.application22.model;

/**
 * The page of an RSS or Atom feed: its address and the picture behind the list. Its items open
 * on a page of the same class.
 */
public class RssStreamState extends BackAction {
	public String feedUrl = "";
	public String backgroundImage = "";
}
