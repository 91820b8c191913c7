/*
 * Holds the action parameters and control tree between beginFileSelection and handleFileSelected.
 */
package com.velmelin.application22.model;

public class FileSelectionState
{
	public ActionUrl actionParams;
	public SlideMenuHost formTree;
}
