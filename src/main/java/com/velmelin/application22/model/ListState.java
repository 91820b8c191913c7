/*
 * Keeps a label and padding of 2 in each direction for its owning Theme, which is fixed at
 * construction.
 */
package com.velmelin.application22.model;

public class ListState {
	final Theme owner;
	
	public int horizontalPadding;
	public int verticalPadding;
	public String label;
	
	public ListState(Theme owner) {
		this.owner = owner;
		this.horizontalPadding = 2;
		this.verticalPadding = 2;
		this.label = "";
	}
}
