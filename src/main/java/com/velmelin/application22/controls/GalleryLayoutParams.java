package com.velmelin.application22.controls;

import android.view.ViewGroup;

/**
 * Parámetros de layout que ocupan todo el ancho y alto del padre
 */
public class GalleryLayoutParams extends ViewGroup.MarginLayoutParams
{
	/**
	 * Fills the parent in both directions, with all margins starting at zero.
	 */
	public GalleryLayoutParams()
	{
		super(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);		
	}	
}
