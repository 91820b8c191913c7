/*
 * Plain holder for a single URI string, with no default value set.
 */
package com.velmelin.application22.model;

public class ActionInfo {

    public String uri;

    public ActionInfo() {
        super();
    }

}
