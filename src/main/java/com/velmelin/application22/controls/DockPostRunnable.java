package com.velmelin.application22.controls;

class DockPostRunnable implements Runnable
{
	final DockClickListener parent;

	/**
	 * Constructor de clase, se usa para hacer el post runnable del dock
	 * @param parent
	 * 	Listener padre
	 */
	DockPostRunnable(DockClickListener parent)
	{
		this.parent = parent;
	}

	@Override
	public void run(){
		// Refreshes settings using the dock's activity as the Context.
		parent.state.getSettings().refresh(parent.dock.activity);
	}
}
