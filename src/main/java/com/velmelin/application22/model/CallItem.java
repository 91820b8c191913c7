/*
 * Action entry that carries one phone number string for calling.
 */
package com.velmelin.application22.model;

public class CallItem extends BackAction {

    public String phone;

    public CallItem() {
        super();
    }

}
