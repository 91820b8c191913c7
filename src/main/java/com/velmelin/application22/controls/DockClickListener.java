package com.velmelin.application22.controls;

import android.view.View;

import com.velmelin.application22.model.BackAction;
import com.velmelin.application22.model.GlobalState;
import com.velmelin.application22.model.Item;

/**
 * Opens the tapped dock item and, if its back action should be selected, stores it and refreshes
 * the dock.
 */
class DockClickListener implements View.OnClickListener
{
	final MMDDock dock;
	final Item item;
	final GlobalState state;

	/**
	 * Constructor de clase
	 * @param dock
	 * 	Objeto que cuenta con información extra
	 * @param item
	 * 	El item del click listener
	 * @param state
	 * 	El estado actual de la app
	 */
	DockClickListener(MMDDock dock, Item item, GlobalState state)
	{
		this.dock = dock;
		this.item = item;
		this.state = state;
	}

	/*
	 * Abre el item pulsado; si su acción debe seleccionarse se actualiza la acción de back
	 * y se pone en la cola de eventos el refresco del dock.
	 */
	@Override
	public void onClick(View v)
	{
		BackAction action = dock.backActions.getRendererFromUrl(dock.activity, item.type);
		
		if (action != null)
		{
			// Tapping the action already selected does nothing.
			if (dock.currentAction != null && dock.currentAction.id.equals(action.id))
			{
				// No hacer nada si ya estaba seleccionado
			}
			else
			{
				if (dock.shouldSelectForAction(action))
				{
					// The back action is saved before openAction, which still receives the
					// previous currentAction.
					state.getSettings().setBackAction(dock.activity, action.id);
				}
								
				state.getSettings().performAction(dock.activity, item.type, null, null,
						dock.currentAction);
				
				if (dock.shouldSelectForAction(action))
				{
					// Posted so the settings refresh runs after this click handler returns.
					v.post(new DockPostRunnable(this));
				}
			}
			
			
		}
		else
		{
			// Items without a back action are opened on every tap, even repeated ones.
			state.getSettings().performAction(dock.activity, item.type, null, null,
					dock.currentAction);
		}		
	}
}
