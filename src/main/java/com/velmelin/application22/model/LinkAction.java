/*
 * The page behind a link. openPage hands its url to a VIEW intent, and both fields start null.
 */
package com.velmelin.application22.model;

/**
 * BackAction that holds a link with its title and description: the page of an OPEN_URL action.
 */
public class LinkAction extends BackAction {

    public String description;
    public String url;

    public LinkAction() {
        super();
    }

}
