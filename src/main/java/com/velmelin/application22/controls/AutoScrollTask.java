package com.velmelin.application22.controls;

/**
 * Clase que se encarga de ejecutar el desplazamiento automático en el timer
 */
class AutoScrollTask implements Runnable
{
	final MMDCustomGallery gallery;

	/**
	 * Constructor
	 * @param customGallery
	 * 	Objeto del cual se extrae información de apoyo
	 */
	AutoScrollTask(MMDCustomGallery customGallery)
	{
		gallery = customGallery;
	}

	@Override
	public void run()
	{
		// Bounces between the ends: at the first position it turns forward (1), at the last it
		// turns back (0).
		if (gallery.currentPosition == gallery.getFirstPosition())
		{
			gallery.autoScrollDirection = 1;
		}
		else if (gallery.currentPosition == gallery.getLastPosition())
		{
			gallery.autoScrollDirection = 0;
		}

		if (gallery.autoScrollDirection == 1)
		{
			gallery.moveNext();
		}
		else
		{
			gallery.movePrevious();
		}

		// Reposts itself every run, so it continues until removed from autoScrollHandler.
		gallery.autoScrollHandler.postDelayed(gallery.autoScrollTask, gallery.autoScrollDelay);
	}

}
