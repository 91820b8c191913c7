package com.velmelin.application22.model;

////////////////////////////////////////////////////////////////////////////////////////////////////
//
//  DATA  F E T C H  S T A T E 
//
////////////////////////////////////////////////////////////////////////////////////////////////////

public class DataFetchState 
{
	/**
	 * The action URL whose parameters the handlers read.
	 */
	public ActionUrl args;
	/**
	 * Handlers clear this once a result has been delivered.
	 */
	public boolean busy; // We are busy fetching data
	
	public DataFetchState()
	{
		busy = false;
	}
}
