package com.velmelin.application22.model;

////////////////////////////////////////////////////////////////////////////////////////////////////
//
//  C L A S S  N V P
//
//  A name/value pair object
//
////////////////////////////////////////////////////////////////////////////////////////////////////

public class NameValuePair 
{
	public String name;
	public String value;
	
	/**
	 * Both parts are stored as given; no check for null or empty.
	 */
	public NameValuePair(String n, String v)
	{
		name = n;
		value = v;
	}
}
