/*
 * Record of a named resource with its size and timestamp values.
 */
package com.velmelin.application22.model;

public class ResourceEntry {

    public String name;
    public long size;
    public long timestamp;

    public ResourceEntry() {
        super();
    }

}
