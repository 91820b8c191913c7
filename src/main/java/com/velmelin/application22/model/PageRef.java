/*
 * A page's name and timestamp. Book finds pages by name and passes the timestamp to AppState when
 * it builds renderers.
 */
package com.velmelin.application22.model;

public class PageRef
{
	public String name;
	public long timestamp;
	
	public PageRef()
	{
		name = "";
		timestamp = 0;
	}
}
