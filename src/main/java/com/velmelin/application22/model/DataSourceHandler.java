package com.velmelin.application22.model;

////////////////////////////////////////////////////////////////////////////////////////////////////
//  
//  D A T A   S O U R C E   H A N D L E R
// 
//  Objects of this interface read data for a data source.
//
////////////////////////////////////////////////////////////////////////////////////////////////////

public interface DataSourceHandler 
{

	/**
	 * Called before a load action to see what parameters and query data to set.
	 */
	void prepare(DataSource dataSource);
	
	
	/**
     * Starts reading the data and hands it back to the datasource.
	 */
	void load(DataSource dataSource);
}
