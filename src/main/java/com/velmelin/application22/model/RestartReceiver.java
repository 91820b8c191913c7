/*
 * Plain record of title, message, action and channel strings, each starting empty rather than
 * null.
 */
package com.velmelin.application22.model;

public class RestartReceiver {

    public String title;
    public String message;
    public String action;
    public String channel;

    public RestartReceiver() {
        super();
        title = "";
        message = "";
        action = "";
        channel = "";
    }

}
