/*
 * Action record adding email, phone, subtitle, url and body text fields, all starting null.
 */
package com.velmelin.application22.model;

public class ActionParams extends BackAction {

    public String email;
    public String phone;
    public String subtitle;
    public String url;
    public String body;

    public ActionParams() {
        super();
    }

}
