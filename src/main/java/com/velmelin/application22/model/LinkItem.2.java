package com.velmelin.application22.model;

/**
 * BackAction that holds a link with its title and description.
 */
public class LinkItem extends BackAction {

    public String title;
    public String description;
    public String url;

    public LinkItem() {
        super();
    }

}
