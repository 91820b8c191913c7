/*
 * An insertion-ordered map from key to value binding that also holds the container control it
 * belongs to.
 */
package com.velmelin.application22.controls.adapters;

import java.util.LinkedHashMap;

public class BindingMap extends LinkedHashMap<String, ValueBinding> {

	final ContainerControl container;

	public BindingMap(ContainerControl container) {
		super();
		this.container = container;
	}

}
