package com.velmelin.application22.controls;

import android.view.animation.Animation;
import android.view.animation.Transformation;

/**
 * Clase de la animación
 */
class GalleryAnimation extends Animation
{
	final MMDCustomGallery gallery;

	/**
	 * Indicador para indicar si se está animando o no
	 */
	private boolean animating;

	/**
	 * Indica la posición del gallery de la cual se está animando
	 */
	private int position;

	/**
	 * Moción inicial
	 */
	private int startOffset;

	/**
	 * Moción final
	 */
	private int endOffset;

	/**
	 * Diferencia de final a inicial
	 */
	private int delta;

	/**
	 * Constructor de clase
	 * @param customGallery
	 * 	Objeto del cual se extrae información de apoyo
	 */
	public GalleryAnimation(MMDCustomGallery customGallery)
	{
		gallery = customGallery;

		this.animating = false;
		this.position = 0;
		this.startOffset = 0;
		this.endOffset = 0;
		this.delta = 0;
	}

	/**
	 * Inicia una animación empezando a un lugar
	 * @param position
	 *	Posición de animación.
	 */
	public void startAnimationTo(int position)
	{
		int dist = 0;
		
		if (this.position != position)
		{
			if (animating)
			{
				// During a running animation, the direction is 1 when the target is the next index
				// and -1 otherwise.
				dist = ( position == gallery.getNextIndex(this.position)) ? 1 : -1;
				
				// Moving in the same direction as the ongoing swipe?
				if (((delta < 0) ? 1 : -1) == dist)
				{
					// Adjust both pages to their final positions
					gallery.pages[0].scrollToOffset(endOffset, 0, this.position);
					gallery.pages[1].scrollToOffset(endOffset, 0, this.position);
					gallery.pages[2].scrollToOffset(endOffset, 0, this.position);
				}
			}			
			
			this.position = position;
		}
		
		// Starts from the page's current scroll so an interrupted swipe continues from where it
		// is; e.g. start 120 and end 0 give delta -120.
		startOffset = gallery.pages[this.position].getScrollOffset();
		endOffset = gallery.getPageOffset(this.position, this.position);
		delta = endOffset - startOffset;
		
		this.setDuration(gallery.swipeDuration);
		
		
		
		this.setInterpolator(gallery.interpolator);
		
		animating=true;
	}
	
	/**
	 * Transformación a aplicar
	 */
	@Override
	protected void applyTransformation(float interpolatedTime, Transformation t)
	{
		if (interpolatedTime > 1.0f)
		{
			interpolatedTime = 1.0f;
		}

		// E.g. start 0, delta -300, halfway through: newOffset -150. A zero delta moves no page.
		int newOffset = startOffset + (int) (delta * interpolatedTime);
		
		for (int i = 0; i < 3; i++)
		{
			if (( delta > 0 && i != gallery.getPreviousIndex(position) ) ||
					(delta < 0 && i != gallery.getNextIndex(position)))
			{
				// Here we adjust all of the panes BUT the ones which
				// are moving in to view (as a result of a swipe)
				gallery.pages[i].scrollToOffset(newOffset, 0, position);
			}
		}
	}
	
	@Override
	public boolean getTransformation(long currentTime, Transformation outTransformation)
	{
		// When finished, all three pages snap to endOffset and the animation ends. While running,
		// it continues only if no touch or scroll is active.
		if (!super.getTransformation(currentTime, outTransformation))
		{
			gallery.pages[0].scrollToOffset(endOffset, 0, position);
			gallery.pages[1].scrollToOffset(endOffset, 0, position);
			gallery.pages[2].scrollToOffset(endOffset, 0, position);
			animating = false;
		}
		else
		{
			return (!gallery.touching && !gallery.scrolling);
		}

		return false;
	}
}
