package com.velmelin.application22.model;

/**
 * Holds only a name, which is null until it is set.
 */
public class ItemHost {

    public String name;

    public ItemHost() {
        super();
    }

}
