package com.velmelin.application22.controls;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

/**
 * Página de la galeria
 */
class GalleryPage
{
	final MMDCustomGallery gallery;
	
	/**
	 * Vista vacía
	 */
	private FrameLayout emptyView;
	
	/**
	 * Contenedor interno
	 */
	private LinearLayout container;
	
	/**
	 * Vista actual que se contiene
	 */
	private View currentView;
	
	/**
	 * Índice actual
	 */
	private int index;
	
	/**
	 * Frame parent
	 */
	private FrameLayout parent;

	/**
	 * Constructor de clase
	 * @param customGallery
	 * 	Objeto del cual se extrae información de apoyo
	 * @param index
	 * 	Página
	 * @param parent
	 * 	Padre en donde se puede embeber
	 */
	public GalleryPage(MMDCustomGallery customGallery, int index, FrameLayout parent)
	{
		gallery = customGallery;
		
		emptyView = null;
		container = null;
		currentView = null;
		
		this.index = index;
		this.parent = parent;
		
		// The empty view is shown for positions outside the adapter range; only the container is
		// attached to the parent.
		emptyView = new FrameLayout(gallery.context);
		emptyView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
		container = new LinearLayout(gallery.context);
		container.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
		this.parent.addView(container);
	}
	
	/**
	 * Carga una página
	 * @param position
	 * 	Posición de la página
	 */
	public void loadPage(int position)
	{
		// The old view is removed before the adapter receives it as convertView, so the adapter
		// may reuse it. If there is no adapter, the same view is added back.
		if (currentView != null) container.removeView(currentView);
		
		// Attach the new item - we take the item from the gallery's adapter
		if (gallery.adapter != null)
		{
			// Ojo, no siempre entra aquí
			// también mete todos los views vacíos
			if (position >= gallery.getFirstPosition() && position <= gallery.getLastPosition())
			{
				currentView = gallery.adapter.getView(position, currentView, container);
			}
			else
			{
				currentView = emptyView;
			}
		}
		
		if (currentView != null)
		{
			container.addView(currentView,
					new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
		}
	}
	
	/**
	 * Realiza un scroll al offset
	 * @param offset
	 * 	Offset a mover con la página
	 * @param dist
	 * 	Distancia
	 * @param page
	 * 	Página
	 */
	public void scrollToOffset(int offset, int dist, int page)
	{
		// X is the page's base offset relative to the shown page plus the shared offset; dist is
		// used as the Y scroll.
		container.scrollTo(
				gallery.getPageOffset(index, page) + offset, dist);
	}
	
	/**
	 * Obtiene el offset del scroll
	 * @return
	 * 	Offset del scroll
	 */
	public int getScrollOffset()
	{
		return container.getScrollX();
	}

	/**
	 * Resetea el objeto
	 */
	public void reset()
	{
	}
}
