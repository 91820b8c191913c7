/*
 * A typed value stored under a key in a container's bindings, together with the container that
 * owns it.
 */
package com.velmelin.application22.controls.adapters;

public class ValueBinding {

	public ValueType type;
	public Object value;
	final ContainerControl container;

	public ValueBinding(ContainerControl container) {
		this.container = container;
	}

}
