/*
 * Screen state that adds one media URL string, starting null.
 */
package com.velmelin.application22.model;

public class MediaState extends BackAction {

    public String mediaUrl;

    public MediaState() {
        super();
    }

}
